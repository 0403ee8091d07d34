package stone.utils.card;

import stone.utils.FeatureTogglesFromSDK;

/**
 * Class to handle card information.
 */
public class CardUtil {

    /**
     * Maskara o cartao alterando os caracteres centrais para asteriscos.
     * @param pan numero do cartao.
     * @return null se nao houver pan, campo formatado se estiver ok.
     */
    public String formatCreditCard(String pan){
        String card = null;
        if (pan != null){
            // The PAN needs at least six characters, or substring throws; 1234567890123456 becomes
            // 123456*******3456.
            String firstPart = pan.substring(0, 6);
            String lastPart = pan.substring(pan.length() - 4);
            String asterisk = "*******";

            // The toggle shortens the mask to four asterisks, whatever the PAN length.
            if (FeatureTogglesFromSDK.INSTANCE.isEnabled("sdk-integration-with-data-container")) {
                asterisk = "****";
            }

            card = firstPart + asterisk + lastPart;
        }
        return card;
    }
}
