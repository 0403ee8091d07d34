package br.com.garrizo.android.payments.api;

/**
 * Each status carries a fixed id separate from its ordinal. Store and exchange ids, not ordinals,
 * so that reordering the constants stays harmless.
 */
public enum PaymentStatus {
    PENDING(1),                     // Transação pendente para confirmar.
    CONFIRMED(2),                   // Transação confirmada para utilização.
    CANCELLED(3),                   // Transação cancelada para utilização.
    REVERSED(4),                    // Transação revertida, estornada.
    PROCESSING(5),                  // Transação em processamento
    DENIED(6);                      // Transação negada

    final int id;

    PaymentStatus(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    /**
     * Linear search over the values. An unknown id throws IllegalArgumentException rather than
     * returning null.
     */
    public static PaymentStatus fromId(int id) {
        for (PaymentStatus item : PaymentStatus.values()) {
            if (item.id == id) {
                return item;
            }
        }

        throw new IllegalArgumentException("Id not valid!");
    }
}
