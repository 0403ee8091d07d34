/*
 * Maps the TicketPriceInformation model onto one row of a Realm table with 19 nullable columns:
 * fourteen doubles, four strings and one integer. The nested ColumnInfo class looks up every
 * column index from the schema once. The proxy's realmGet$/realmSet$ accessors then read and write
 * the bound row through those indexes, using a ProxyState filled by realm$injectObjectContext.
 * Static helpers build the expected schema, fill objects from JSON, copy objects into a Realm,
 * write rows through native table calls, and make detached copies. equals and hashCode identify a
 * proxy by Realm path, table name and row index, never by its field values.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclasses the model and implements its proxy interface, so it can be used wherever a model
 * reference is expected. Each realmGet$/realmSet$ accessor goes through proxyState to a database
 * row, so field values live in the row and not in Java fields of the instance.
 */
public class TicketPriceInformationRealmProxy extends br.com.fenrelix.guichedriver.model.TicketPriceInformation
    implements RealmObjectProxy, TicketPriceInformationRealmProxyInterface {

    /**
     * Caches the column index of every persisted property, looked up by name in the schema. The
     * accessors and native writers in the outer class use these indexes instead of names, so the
     * set of properties here must match createExpectedObjectSchemaInfo and FIELD_NAMES one for
     * one.
     */
    static final class TicketPriceInformationColumnInfo extends ColumnInfo {
        /**
         * One long per persisted property, filled by addColumnDetails in the schema constructor
         * and transferred by copy(ColumnInfo, ColumnInfo). A field added here but left out of copy
         * would hold zero in every copied ColumnInfo, which points accessors at the wrong column.
         */
        long baseIndex;
        long taxIndex;
        long otherTaxesIndex;
        long boardTaxIndex;
        long tollIndex;
        long discountIndex;
        long discountDescriptionIndex;
        long bpeDiscountTypeIndex;
        long insuranceIndex;
        long ferryIndex;
        long subtotalIndex;
        long totalIndex;
        long icmsIdIndex;
        long icmsTagNameIndex;
        long icmsPercentTaxIndex;
        long icmsVlTaxIndex;
        long icmsTaxClassificationIndex;
        long icmsPcReductionCalculationBaseIndex;
        long icmsVlCalculateBaseIndex;

        /**
         * Resolves all 19 indexes against the live schema. super(19) sizes the base class for 19
         * columns, and that count must equal the number of addColumnDetails calls below.
         */
        TicketPriceInformationColumnInfo(OsSchemaInfo schemaInfo) {
            super(19);
            // Looks up the schema entry by the literal table name. The same string is returned by
            // getSimpleClassName and registered by createExpectedObjectSchemaInfo, so all three
            // must stay identical or the lookup finds no entry.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("TicketPriceInformation");
            // addColumnDetails records the column in the base class and returns its index. The
            // index is kept in a field so each accessor reads it directly instead of searching by
            // name on every call.
            this.baseIndex = addColumnDetails("base", objectSchemaInfo);
            this.taxIndex = addColumnDetails("tax", objectSchemaInfo);
            this.otherTaxesIndex = addColumnDetails("otherTaxes", objectSchemaInfo);
            this.boardTaxIndex = addColumnDetails("boardTax", objectSchemaInfo);
            this.tollIndex = addColumnDetails("toll", objectSchemaInfo);
            this.discountIndex = addColumnDetails("discount", objectSchemaInfo);
            this.discountDescriptionIndex = addColumnDetails("discountDescription", objectSchemaInfo);
            this.bpeDiscountTypeIndex = addColumnDetails("bpeDiscountType", objectSchemaInfo);
            this.insuranceIndex = addColumnDetails("insurance", objectSchemaInfo);
            this.ferryIndex = addColumnDetails("ferry", objectSchemaInfo);
            this.subtotalIndex = addColumnDetails("subtotal", objectSchemaInfo);
            this.totalIndex = addColumnDetails("total", objectSchemaInfo);
            this.icmsIdIndex = addColumnDetails("icmsId", objectSchemaInfo);
            this.icmsTagNameIndex = addColumnDetails("icmsTagName", objectSchemaInfo);
            this.icmsPercentTaxIndex = addColumnDetails("icmsPercentTax", objectSchemaInfo);
            this.icmsVlTaxIndex = addColumnDetails("icmsVlTax", objectSchemaInfo);
            this.icmsTaxClassificationIndex = addColumnDetails("icmsTaxClassification", objectSchemaInfo);
            // The longest property name is passed in full. Any spelling change must be made in the
            // schema builder and FIELD_NAMES too, because the match is by exact string.
            this.icmsPcReductionCalculationBaseIndex = addColumnDetails("icmsPcReductionCalculationBase", objectSchemaInfo);
            this.icmsVlCalculateBaseIndex = addColumnDetails("icmsVlCalculateBase", objectSchemaInfo);
        }

        /**
         * Copy constructor used by copy(boolean). The base constructor receives the mutable flag,
         * and copy(src, this) then transfers the 19 subclass indexes, which the base class has no
         * fields for.
         */
        TicketPriceInformationColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new TicketPriceInformationColumnInfo(this, mutable);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final TicketPriceInformationColumnInfo src = (TicketPriceInformationColumnInfo) rawSrc;
            final TicketPriceInformationColumnInfo dst = (TicketPriceInformationColumnInfo) rawDst;
            // Assignments follow the declaration order of the fields; order does not affect the
            // result, but keeping it makes a missing line easy to spot.
            dst.baseIndex = src.baseIndex;
            dst.taxIndex = src.taxIndex;
            dst.otherTaxesIndex = src.otherTaxesIndex;
            dst.boardTaxIndex = src.boardTaxIndex;
            dst.tollIndex = src.tollIndex;
            dst.discountIndex = src.discountIndex;
            dst.discountDescriptionIndex = src.discountDescriptionIndex;
            dst.bpeDiscountTypeIndex = src.bpeDiscountTypeIndex;
            dst.insuranceIndex = src.insuranceIndex;
            dst.ferryIndex = src.ferryIndex;
            dst.subtotalIndex = src.subtotalIndex;
            dst.totalIndex = src.totalIndex;
            dst.icmsIdIndex = src.icmsIdIndex;
            dst.icmsTagNameIndex = src.icmsTagNameIndex;
            dst.icmsPercentTaxIndex = src.icmsPercentTaxIndex;
            dst.icmsVlTaxIndex = src.icmsVlTaxIndex;
            dst.icmsTaxClassificationIndex = src.icmsTaxClassificationIndex;
            dst.icmsPcReductionCalculationBaseIndex = src.icmsPcReductionCalculationBaseIndex;
            dst.icmsVlCalculateBaseIndex = src.icmsVlCalculateBaseIndex;
        }
    }

    /**
     * Built once when the class loads and shared by every caller of getExpectedObjectSchemaInfo.
     * This initializer runs before the static block that fills FIELD_NAMES, which is harmless
     * because createExpectedObjectSchemaInfo does not read FIELD_NAMES.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();
    /**
     * Property names in the same order as the schema builder and the ColumnInfo fields. It is
     * wrapped as unmodifiable so getFieldNames can hand out the shared list without callers
     * changing it.
     */
    private static final List<String> FIELD_NAMES;
    static {
        // Initial capacity 19 equals the number of names added, so the backing array never has to
        // grow.
        List<String> fieldNames = new ArrayList<String>(19);
        fieldNames.add("base");
        fieldNames.add("tax");
        fieldNames.add("otherTaxes");
        fieldNames.add("boardTax");
        fieldNames.add("toll");
        fieldNames.add("discount");
        fieldNames.add("discountDescription");
        fieldNames.add("bpeDiscountType");
        fieldNames.add("insurance");
        fieldNames.add("ferry");
        fieldNames.add("subtotal");
        fieldNames.add("total");
        fieldNames.add("icmsId");
        fieldNames.add("icmsTagName");
        fieldNames.add("icmsPercentTax");
        fieldNames.add("icmsVlTax");
        fieldNames.add("icmsTaxClassification");
        fieldNames.add("icmsPcReductionCalculationBase");
        fieldNames.add("icmsVlCalculateBase");
        // From here on, add or remove calls on the returned list throw
        // UnsupportedOperationException, while the wrapped list is reachable only through this
        // wrapper.
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Column indexes for this proxy's table, taken from the object context in
     * realm$injectObjectContext. Every accessor dereferences it, so no accessor may run before
     * injection.
     */
    private TicketPriceInformationColumnInfo columnInfo;
    /**
     * Ties this proxy to its Realm, its row and its construction flags. It stays null until
     * realm$injectObjectContext runs, and the guard in that method keeps it from being replaced
     * afterwards.
     */
    private ProxyState<br.com.fenrelix.guichedriver.model.TicketPriceInformation> proxyState;

    /**
     * Package-private, so instances are created from inside io.realm. The body dereferences
     * proxyState, so realm$injectObjectContext must already have filled that field, or this throws
     * NullPointerException. Marking construction finished closes the window in which setters take
     * their default-value branch.
     */
    TicketPriceInformationRealmProxy() {
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        // Makes the method idempotent: a second call keeps the first binding instead of rebinding
        // the proxy to whatever the context holds at that moment.
        if (this.proxyState != null) {
            return;
        }

        // objectContext is per thread, so the values read here are the ones set on the calling
        // thread just before this object was created.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        // The cast assumes the context was filled for this model. A ColumnInfo of another class
        // would throw ClassCastException here, before proxyState is assigned.
        this.columnInfo = (TicketPriceInformationColumnInfo) context.getColumnInfo();

        // proxyState is assigned before its setters are called, so the early-return guard above
        // sees a non-null state on any later call, even one made while this method is still
        // running.
        this.proxyState = new ProxyState<br.com.fenrelix.guichedriver.model.TicketPriceInformation>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // The accept-default-value flag is copied now because every setter consults it while the
        // object is under construction, to decide whether to write or drop the value.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @SuppressWarnings("cast")
    public Double realmGet$base() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.baseIndex)) {
            return null;
        }
        return (double) proxyState.getRow$realm().getDouble(columnInfo.baseIndex);
    }

    /**
     * Writes base to the row along one of two paths. While the proxy is under construction, the
     * value goes through the table with a trailing true flag, or is dropped when default values
     * are not accepted. Afterwards it goes through the row, after a validity check. A null
     * argument becomes a column null, not 0.0, on both paths.
     */
    public void realmSet$base(Double value) {
        // True until the constructor marks construction finished, so this branch only handles
        // calls made while the object is being built.
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                // Discarding the value leaves the column as the freshly created row holds it; the
                // validity check and ordinary write below are skipped as well.
                return;
            }
            // The table-level setters take a row index, so the index is read from the row here
            // instead of writing through Row directly.
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                // Both construction-time writes pass true as the last argument, so null and
                // non-null values set during construction are flagged alike.
                row.getTable().setNull(columnInfo.baseIndex, row.getIndex(), true);
            } else {
                row.getTable().setDouble(columnInfo.baseIndex, row.getIndex(), (double) value, true);
            }
            // Returning here keeps a construction-time call from also falling through to the
            // ordinary write, so each call writes the column at most once.
            return;
        }

        // Only writes made after construction reach this check, which stops them from touching a
        // Realm that can no longer be used.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            // Writes an explicit null instead of skipping, so clearing works: base set to 12.5 and
            // then realmSet$base(null) reads back as null.
            proxyState.getRow$realm().setNull(columnInfo.baseIndex);
        } else {
            // The cast unboxes the Double. It is reached only after the null test, because
            // unboxing null would throw NullPointerException.
            proxyState.getRow$realm().setDouble(columnInfo.baseIndex, (double) value);
        }
    }

    @SuppressWarnings("cast")
    public Double realmGet$tax() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.taxIndex)) {
            return null;
        }
        return (double) proxyState.getRow$realm().getDouble(columnInfo.taxIndex);
    }

    /**
     * Mirrors realmSet$base for taxIndex. Order matters: the under-construction test comes before
     * checkIfValid, so construction-time writes do not depend on the validity check.
     */
    public void realmSet$tax(Double value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.taxIndex, row.getIndex(), true);
            } else {
                // The Double is unboxed only in this non-null branch; a null tax takes the setNull
                // call above.
                row.getTable().setDouble(columnInfo.taxIndex, row.getIndex(), (double) value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.taxIndex);
        } else {
            proxyState.getRow$realm().setDouble(columnInfo.taxIndex, (double) value);
        }
    }

    @SuppressWarnings("cast")
    public Double realmGet$otherTaxes() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.otherTaxesIndex)) {
            return null;
        }
        return (double) proxyState.getRow$realm().getDouble(columnInfo.otherTaxesIndex);
    }

    /**
     * Same two-path write on otherTaxesIndex. The construction branch works on row.getTable(), so
     * it relies on the injected row already being attached to a table.
     */
    public void realmSet$otherTaxes(Double value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.otherTaxesIndex, row.getIndex(), true);
            } else {
                row.getTable().setDouble(columnInfo.otherTaxesIndex, row.getIndex(), (double) value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            // A null passed after construction clears the column through Row.setNull and does not
            // leave the old value in place.
            proxyState.getRow$realm().setNull(columnInfo.otherTaxesIndex);
        } else {
            proxyState.getRow$realm().setDouble(columnInfo.otherTaxesIndex, (double) value);
        }
    }

    @SuppressWarnings("cast")
    public Double realmGet$boardTax() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.boardTaxIndex)) {
            return null;
        }
        return (double) proxyState.getRow$realm().getDouble(columnInfo.boardTaxIndex);
    }

    /**
     * Two-path write on boardTaxIndex. During construction with defaults refused,
     * realmSet$boardTax(7.0) changes nothing, and the getter still returns the row's existing
     * value.
     */
    public void realmSet$boardTax(Double value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                // Dropped here without an error, so the caller gets no signal that the value was
                // ignored.
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.boardTaxIndex, row.getIndex(), true);
            } else {
                row.getTable().setDouble(columnInfo.boardTaxIndex, row.getIndex(), (double) value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.boardTaxIndex);
        } else {
            proxyState.getRow$realm().setDouble(columnInfo.boardTaxIndex, (double) value);
        }
    }

    @SuppressWarnings("cast")
    public Double realmGet$toll() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.tollIndex)) {
            return null;
        }
        return (double) proxyState.getRow$realm().getDouble(columnInfo.tollIndex);
    }

    /**
     * Two-path write on tollIndex. Both paths treat null the same way, so toll can be cleared
     * during construction as well as afterwards.
     */
    public void realmSet$toll(Double value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.tollIndex, row.getIndex(), true);
            } else {
                row.getTable().setDouble(columnInfo.tollIndex, row.getIndex(), (double) value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.tollIndex);
        } else {
            proxyState.getRow$realm().setDouble(columnInfo.tollIndex, (double) value);
        }
    }

    @SuppressWarnings("cast")
    public Double realmGet$discount() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.discountIndex)) {
            return null;
        }
        return (double) proxyState.getRow$realm().getDouble(columnInfo.discountIndex);
    }

    /**
     * Two-path write on discountIndex. No range check is made; any double, including negatives or
     * NaN, is stored as given.
     */
    public void realmSet$discount(Double value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.discountIndex, row.getIndex(), true);
            } else {
                row.getTable().setDouble(columnInfo.discountIndex, row.getIndex(), (double) value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.discountIndex);
        } else {
            proxyState.getRow$realm().setDouble(columnInfo.discountIndex, (double) value);
        }
    }

    /**
     * Reads discountDescription. Unlike the numeric getters there is no isNull test, because a
     * String can itself be null and getString's result is returned directly after the validity
     * check.
     */
    public String realmGet$discountDescription() {
        proxyState.getRealm$realm().checkIfValid();
        // The cast to java.lang.String is redundant for a String-returning call; the value is
        // passed through unchanged.
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.discountDescriptionIndex);
    }

    /**
     * Writes discountDescription with the same two paths, using string setters. A null clears the
     * column through setNull, and an empty or non-empty string is stored as given.
     */
    public void realmSet$discountDescription(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.discountDescriptionIndex, row.getIndex(), true);
            } else {
                // The table-level setString takes the value and the trailing construction flag, in
                // the same slot as setDouble in the numeric setters.
                row.getTable().setString(columnInfo.discountDescriptionIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.discountDescriptionIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.discountDescriptionIndex, value);
        }
    }

    /**
     * Reads bpeDiscountType as a nullable string, with no isNull test, in the same way as
     * discountDescription.
     */
    public String realmGet$bpeDiscountType() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.bpeDiscountTypeIndex);
    }

    /**
     * Two-path string write on bpeDiscountTypeIndex. The value is stored verbatim; no length or
     * content check is made.
     */
    public void realmSet$bpeDiscountType(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.bpeDiscountTypeIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.bpeDiscountTypeIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.bpeDiscountTypeIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.bpeDiscountTypeIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public Double realmGet$insurance() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.insuranceIndex)) {
            return null;
        }
        return (double) proxyState.getRow$realm().getDouble(columnInfo.insuranceIndex);
    }

    /**
     * Two-path write on insuranceIndex. The value is unboxed only after the null test on both
     * paths, so a null argument never causes an unboxing failure.
     */
    public void realmSet$insurance(Double value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.insuranceIndex, row.getIndex(), true);
            } else {
                row.getTable().setDouble(columnInfo.insuranceIndex, row.getIndex(), (double) value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.insuranceIndex);
        } else {
            proxyState.getRow$realm().setDouble(columnInfo.insuranceIndex, (double) value);
        }
    }

    @SuppressWarnings("cast")
    public Double realmGet$ferry() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.ferryIndex)) {
            return null;
        }
        return (double) proxyState.getRow$realm().getDouble(columnInfo.ferryIndex);
    }

    /**
     * Two-path write on ferryIndex. When called after construction, the validity check runs before
     * the null test, so clearing ferry on an unusable Realm fails just as setting it does.
     */
    public void realmSet$ferry(Double value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.ferryIndex, row.getIndex(), true);
            } else {
                row.getTable().setDouble(columnInfo.ferryIndex, row.getIndex(), (double) value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.ferryIndex);
        } else {
            proxyState.getRow$realm().setDouble(columnInfo.ferryIndex, (double) value);
        }
    }

    @SuppressWarnings("cast")
    public Double realmGet$subtotal() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.subtotalIndex)) {
            return null;
        }
        return (double) proxyState.getRow$realm().getDouble(columnInfo.subtotalIndex);
    }

    /**
     * Two-path write on subtotalIndex. Nothing here keeps subtotal consistent with base, taxes or
     * discount; each column is written on its own.
     */
    public void realmSet$subtotal(Double value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.subtotalIndex, row.getIndex(), true);
            } else {
                row.getTable().setDouble(columnInfo.subtotalIndex, row.getIndex(), (double) value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.subtotalIndex);
        } else {
            proxyState.getRow$realm().setDouble(columnInfo.subtotalIndex, (double) value);
        }
    }

    @SuppressWarnings("cast")
    public Double realmGet$total() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.totalIndex)) {
            return null;
        }
        return (double) proxyState.getRow$realm().getDouble(columnInfo.totalIndex);
    }

    /**
     * Two-path write on totalIndex. It stores exactly the given value, so total 100.0 stays 100.0
     * whatever the other columns hold.
     */
    public void realmSet$total(Double value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.totalIndex, row.getIndex(), true);
            } else {
                row.getTable().setDouble(columnInfo.totalIndex, row.getIndex(), (double) value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.totalIndex);
        } else {
            proxyState.getRow$realm().setDouble(columnInfo.totalIndex, (double) value);
        }
    }

    @SuppressWarnings("cast")
    public Long realmGet$icmsId() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.icmsIdIndex)) {
            return null;
        }
        // The (long) cast is redundant on getLong's result; the value is autoboxed to Long for the
        // return.
        return (long) proxyState.getRow$realm().getLong(columnInfo.icmsIdIndex);
    }

    /**
     * Two-path write on icmsIdIndex, using setLong instead of setDouble. The cast unboxes the Long
     * and runs only on the non-null branch.
     */
    public void realmSet$icmsId(Long value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.icmsIdIndex, row.getIndex(), true);
            } else {
                // The integer column takes the full 64-bit long, so no narrowing happens between
                // the argument and the stored value.
                row.getTable().setLong(columnInfo.icmsIdIndex, row.getIndex(), (long) value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.icmsIdIndex);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.icmsIdIndex, (long) value);
        }
    }

    /**
     * Reads icmsTagName as a nullable string, returned directly from getString after the validity
     * check.
     */
    public String realmGet$icmsTagName() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.icmsTagNameIndex);
    }

    /**
     * Two-path string write on icmsTagNameIndex; null clears the column and any other string is
     * stored verbatim.
     */
    public void realmSet$icmsTagName(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.icmsTagNameIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.icmsTagNameIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.icmsTagNameIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.icmsTagNameIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public Double realmGet$icmsPercentTax() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.icmsPercentTaxIndex)) {
            return null;
        }
        return (double) proxyState.getRow$realm().getDouble(columnInfo.icmsPercentTaxIndex);
    }

    /**
     * Two-path write on icmsPercentTaxIndex. The value is stored without conversion, so callers
     * must agree on its scale.
     */
    public void realmSet$icmsPercentTax(Double value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.icmsPercentTaxIndex, row.getIndex(), true);
            } else {
                row.getTable().setDouble(columnInfo.icmsPercentTaxIndex, row.getIndex(), (double) value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.icmsPercentTaxIndex);
        } else {
            proxyState.getRow$realm().setDouble(columnInfo.icmsPercentTaxIndex, (double) value);
        }
    }

    @SuppressWarnings("cast")
    public Double realmGet$icmsVlTax() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.icmsVlTaxIndex)) {
            return null;
        }
        return (double) proxyState.getRow$realm().getDouble(columnInfo.icmsVlTaxIndex);
    }

    /**
     * Two-path write on icmsVlTaxIndex. It is stored independently; nothing here recomputes it
     * from icmsPercentTax or icmsVlCalculateBase.
     */
    public void realmSet$icmsVlTax(Double value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.icmsVlTaxIndex, row.getIndex(), true);
            } else {
                row.getTable().setDouble(columnInfo.icmsVlTaxIndex, row.getIndex(), (double) value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.icmsVlTaxIndex);
        } else {
            proxyState.getRow$realm().setDouble(columnInfo.icmsVlTaxIndex, (double) value);
        }
    }

    /**
     * Reads icmsTaxClassification as a nullable string, in the same way as the other string
     * getters.
     */
    public String realmGet$icmsTaxClassification() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.icmsTaxClassificationIndex);
    }

    /**
     * Two-path string write on icmsTaxClassificationIndex. No validation is applied, so any
     * string, or null, is accepted.
     */
    public void realmSet$icmsTaxClassification(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.icmsTaxClassificationIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.icmsTaxClassificationIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.icmsTaxClassificationIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.icmsTaxClassificationIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public Double realmGet$icmsPcReductionCalculationBase() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.icmsPcReductionCalculationBaseIndex)) {
            return null;
        }
        return (double) proxyState.getRow$realm().getDouble(columnInfo.icmsPcReductionCalculationBaseIndex);
    }

    /**
     * Two-path write on icmsPcReductionCalculationBaseIndex, following the same construction and
     * null rules as the other double setters.
     */
    public void realmSet$icmsPcReductionCalculationBase(Double value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.icmsPcReductionCalculationBaseIndex, row.getIndex(), true);
            } else {
                row.getTable().setDouble(columnInfo.icmsPcReductionCalculationBaseIndex, row.getIndex(), (double) value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.icmsPcReductionCalculationBaseIndex);
        } else {
            proxyState.getRow$realm().setDouble(columnInfo.icmsPcReductionCalculationBaseIndex, (double) value);
        }
    }

    @SuppressWarnings("cast")
    public Double realmGet$icmsVlCalculateBase() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.icmsVlCalculateBaseIndex)) {
            return null;
        }
        return (double) proxyState.getRow$realm().getDouble(columnInfo.icmsVlCalculateBaseIndex);
    }

    /**
     * Two-path write on icmsVlCalculateBaseIndex. This is the last setter, and it has the same
     * branch structure as every other one, so a change to that structure must be repeated in all
     * 19.
     */
    public void realmSet$icmsVlCalculateBase(Double value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.icmsVlCalculateBaseIndex, row.getIndex(), true);
            } else {
                row.getTable().setDouble(columnInfo.icmsVlCalculateBaseIndex, row.getIndex(), (double) value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.icmsVlCalculateBaseIndex);
        } else {
            proxyState.getRow$realm().setDouble(columnInfo.icmsVlCalculateBaseIndex, (double) value);
        }
    }

    /**
     * Describes the table this proxy expects: 19 persisted properties and 0 computed ones, added
     * in the same order as FIELD_NAMES.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // The name must equal the one ColumnInfo looks up and getSimpleClassName returns. The
        // counts 19 and 0 size the builder for persisted and computed properties.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("TicketPriceInformation", 19, 0);
        // The three false flags mark the property as not a primary key, not indexed and not
        // required, so every column accepts null, which the nullable getters rely on.
        builder.addPersistedProperty("base", RealmFieldType.DOUBLE, false, false, false);
        builder.addPersistedProperty("tax", RealmFieldType.DOUBLE, false, false, false);
        builder.addPersistedProperty("otherTaxes", RealmFieldType.DOUBLE, false, false, false);
        builder.addPersistedProperty("boardTax", RealmFieldType.DOUBLE, false, false, false);
        builder.addPersistedProperty("toll", RealmFieldType.DOUBLE, false, false, false);
        builder.addPersistedProperty("discount", RealmFieldType.DOUBLE, false, false, false);
        builder.addPersistedProperty("discountDescription", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("bpeDiscountType", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("insurance", RealmFieldType.DOUBLE, false, false, false);
        builder.addPersistedProperty("ferry", RealmFieldType.DOUBLE, false, false, false);
        builder.addPersistedProperty("subtotal", RealmFieldType.DOUBLE, false, false, false);
        builder.addPersistedProperty("total", RealmFieldType.DOUBLE, false, false, false);
        // icmsId is the single INTEGER column, matching the Long accessors and the
        // setLong/nativeSetLong writes used for it.
        builder.addPersistedProperty("icmsId", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("icmsTagName", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("icmsPercentTax", RealmFieldType.DOUBLE, false, false, false);
        builder.addPersistedProperty("icmsVlTax", RealmFieldType.DOUBLE, false, false, false);
        builder.addPersistedProperty("icmsTaxClassification", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("icmsPcReductionCalculationBase", RealmFieldType.DOUBLE, false, false, false);
        builder.addPersistedProperty("icmsVlCalculateBase", RealmFieldType.DOUBLE, false, false, false);
        // build() produces the immutable description cached in expectedObjectSchemaInfo.
        return builder.build();
    }

    /**
     * Returns the shared instance built at class load, not a fresh one, so every call sees the
     * same object.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Creates a ColumnInfo against the given schema. The schema must already contain the
     * TicketPriceInformation table, because the constructor looks up each column by name.
     */
    public static TicketPriceInformationColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new TicketPriceInformationColumnInfo(schemaInfo);
    }

    /**
     * Returns the table name used by the schema builder and the ColumnInfo lookup.
     */
    public static String getSimpleClassName() {
        return "TicketPriceInformation";
    }

    /**
     * Returns the shared unmodifiable list, so callers can iterate it but not change it.
     */
    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    @SuppressWarnings("cast")
    public static br.com.fenrelix.guichedriver.model.TicketPriceInformation createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // An empty exclude list is passed, so no field is left out when the object is created.
        final List<String> excludeFields = Collections.<String> emptyList();
        // The object is created before any key is read, so it already exists in the Realm when the
        // first conversion runs.
        br.com.fenrelix.guichedriver.model.TicketPriceInformation obj = realm.createObjectInternal(br.com.fenrelix.guichedriver.model.TicketPriceInformation.class, true, excludeFields);

        // The cast works because the object returned for this class is a proxy implementing the
        // interface; each setter call below writes straight to its row.
        final TicketPriceInformationRealmProxyInterface objProxy = (TicketPriceInformationRealmProxyInterface) obj;
        // has() and isNull() are checked separately: has() alone would not tell a JSON null from a
        // number, and getDouble on a JSON null throws JSONException.
        if (json.has("base")) {
            if (json.isNull("base")) {
                objProxy.realmSet$base(null);
            } else {
                // getDouble accepts a number, or a string that can be coerced to one, and throws
                // JSONException otherwise. For example "base": 12.5 stores 12.5, and "base": "abc"
                // aborts the whole call.
                objProxy.realmSet$base((double) json.getDouble("base"));
            }
        }
        if (json.has("tax")) {
            if (json.isNull("tax")) {
                objProxy.realmSet$tax(null);
            } else {
                objProxy.realmSet$tax((double) json.getDouble("tax"));
            }
        }
        if (json.has("otherTaxes")) {
            if (json.isNull("otherTaxes")) {
                objProxy.realmSet$otherTaxes(null);
            } else {
                objProxy.realmSet$otherTaxes((double) json.getDouble("otherTaxes"));
            }
        }
        if (json.has("boardTax")) {
            if (json.isNull("boardTax")) {
                objProxy.realmSet$boardTax(null);
            } else {
                objProxy.realmSet$boardTax((double) json.getDouble("boardTax"));
            }
        }
        if (json.has("toll")) {
            if (json.isNull("toll")) {
                objProxy.realmSet$toll(null);
            } else {
                objProxy.realmSet$toll((double) json.getDouble("toll"));
            }
        }
        if (json.has("discount")) {
            if (json.isNull("discount")) {
                objProxy.realmSet$discount(null);
            } else {
                objProxy.realmSet$discount((double) json.getDouble("discount"));
            }
        }
        if (json.has("discountDescription")) {
            if (json.isNull("discountDescription")) {
                objProxy.realmSet$discountDescription(null);
            } else {
                // getString returns the value as text. The cast is redundant and only kept to
                // match the other branches.
                objProxy.realmSet$discountDescription((String) json.getString("discountDescription"));
            }
        }
        if (json.has("bpeDiscountType")) {
            if (json.isNull("bpeDiscountType")) {
                objProxy.realmSet$bpeDiscountType(null);
            } else {
                objProxy.realmSet$bpeDiscountType((String) json.getString("bpeDiscountType"));
            }
        }
        if (json.has("insurance")) {
            if (json.isNull("insurance")) {
                objProxy.realmSet$insurance(null);
            } else {
                objProxy.realmSet$insurance((double) json.getDouble("insurance"));
            }
        }
        if (json.has("ferry")) {
            if (json.isNull("ferry")) {
                objProxy.realmSet$ferry(null);
            } else {
                objProxy.realmSet$ferry((double) json.getDouble("ferry"));
            }
        }
        if (json.has("subtotal")) {
            if (json.isNull("subtotal")) {
                objProxy.realmSet$subtotal(null);
            } else {
                objProxy.realmSet$subtotal((double) json.getDouble("subtotal"));
            }
        }
        if (json.has("total")) {
            if (json.isNull("total")) {
                objProxy.realmSet$total(null);
            } else {
                objProxy.realmSet$total((double) json.getDouble("total"));
            }
        }
        if (json.has("icmsId")) {
            if (json.isNull("icmsId")) {
                objProxy.realmSet$icmsId(null);
            } else {
                // icmsId goes through getLong instead of getDouble, matching its integer column; a
                // value that cannot be coerced throws JSONException.
                objProxy.realmSet$icmsId((long) json.getLong("icmsId"));
            }
        }
        if (json.has("icmsTagName")) {
            if (json.isNull("icmsTagName")) {
                objProxy.realmSet$icmsTagName(null);
            } else {
                objProxy.realmSet$icmsTagName((String) json.getString("icmsTagName"));
            }
        }
        if (json.has("icmsPercentTax")) {
            if (json.isNull("icmsPercentTax")) {
                objProxy.realmSet$icmsPercentTax(null);
            } else {
                objProxy.realmSet$icmsPercentTax((double) json.getDouble("icmsPercentTax"));
            }
        }
        if (json.has("icmsVlTax")) {
            if (json.isNull("icmsVlTax")) {
                objProxy.realmSet$icmsVlTax(null);
            } else {
                objProxy.realmSet$icmsVlTax((double) json.getDouble("icmsVlTax"));
            }
        }
        if (json.has("icmsTaxClassification")) {
            if (json.isNull("icmsTaxClassification")) {
                objProxy.realmSet$icmsTaxClassification(null);
            } else {
                objProxy.realmSet$icmsTaxClassification((String) json.getString("icmsTaxClassification"));
            }
        }
        if (json.has("icmsPcReductionCalculationBase")) {
            if (json.isNull("icmsPcReductionCalculationBase")) {
                objProxy.realmSet$icmsPcReductionCalculationBase(null);
            } else {
                objProxy.realmSet$icmsPcReductionCalculationBase((double) json.getDouble("icmsPcReductionCalculationBase"));
            }
        }
        if (json.has("icmsVlCalculateBase")) {
            if (json.isNull("icmsVlCalculateBase")) {
                objProxy.realmSet$icmsVlCalculateBase(null);
            } else {
                objProxy.realmSet$icmsVlCalculateBase((double) json.getDouble("icmsVlCalculateBase"));
            }
        }
        // The returned object is the managed one created above, not a copy.
        return obj;
    }

    @SuppressWarnings("cast")
    public static br.com.fenrelix.guichedriver.model.TicketPriceInformation createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // A plain model instance, not a proxy, so its setters store values in Java fields during
        // parsing.
        br.com.fenrelix.guichedriver.model.TicketPriceInformation obj = new br.com.fenrelix.guichedriver.model.TicketPriceInformation();
        final TicketPriceInformationRealmProxyInterface objProxy = (TicketPriceInformationRealmProxyInterface) obj;
        // Consumes the opening brace. It throws if the next token is not an object, before any
        // field is set.
        reader.beginObject();
        // Each pass reads one name and then exactly one value. Every branch must consume its
        // value, or the next nextName call fails on a misaligned token.
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("base")) {
                // peek checks for a JSON null without consuming it. Non-null values go to
                // nextDouble, which also parses a numeric string and throws NumberFormatException
                // if it cannot.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$base((double) reader.nextDouble());
                } else {
                    // skipValue consumes the null token; without it the loop would read the null
                    // as the next name and fail.
                    reader.skipValue();
                    objProxy.realmSet$base(null);
                }
            } else if (name.equals("tax")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$tax((double) reader.nextDouble());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$tax(null);
                }
            } else if (name.equals("otherTaxes")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$otherTaxes((double) reader.nextDouble());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$otherTaxes(null);
                }
            } else if (name.equals("boardTax")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$boardTax((double) reader.nextDouble());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$boardTax(null);
                }
            } else if (name.equals("toll")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$toll((double) reader.nextDouble());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$toll(null);
                }
            } else if (name.equals("discount")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$discount((double) reader.nextDouble());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$discount(null);
                }
            } else if (name.equals("discountDescription")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$discountDescription((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$discountDescription(null);
                }
            } else if (name.equals("bpeDiscountType")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$bpeDiscountType((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$bpeDiscountType(null);
                }
            } else if (name.equals("insurance")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$insurance((double) reader.nextDouble());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$insurance(null);
                }
            } else if (name.equals("ferry")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$ferry((double) reader.nextDouble());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$ferry(null);
                }
            } else if (name.equals("subtotal")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$subtotal((double) reader.nextDouble());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$subtotal(null);
                }
            } else if (name.equals("total")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$total((double) reader.nextDouble());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$total(null);
                }
            } else if (name.equals("icmsId")) {
                if (reader.peek() != JsonToken.NULL) {
                    // icmsId is read with nextLong, which throws NumberFormatException for a value
                    // that cannot be represented as a long, such as 1.5.
                    objProxy.realmSet$icmsId((long) reader.nextLong());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$icmsId(null);
                }
            } else if (name.equals("icmsTagName")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$icmsTagName((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$icmsTagName(null);
                }
            } else if (name.equals("icmsPercentTax")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$icmsPercentTax((double) reader.nextDouble());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$icmsPercentTax(null);
                }
            } else if (name.equals("icmsVlTax")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$icmsVlTax((double) reader.nextDouble());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$icmsVlTax(null);
                }
            } else if (name.equals("icmsTaxClassification")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$icmsTaxClassification((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$icmsTaxClassification(null);
                }
            } else if (name.equals("icmsPcReductionCalculationBase")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$icmsPcReductionCalculationBase((double) reader.nextDouble());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$icmsPcReductionCalculationBase(null);
                }
            } else if (name.equals("icmsVlCalculateBase")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$icmsVlCalculateBase((double) reader.nextDouble());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$icmsVlCalculateBase(null);
                }
            } else {
                // Unknown keys are skipped, including nested objects or arrays, so extra keys in
                // the input do not break parsing.
                reader.skipValue();
            }
        }
        // Consumes the closing brace, so the reader is left positioned after this object for the
        // caller.
        reader.endObject();
        // copyToRealm turns the parsed unmanaged object into a managed one, and that managed
        // object is what the caller gets back.
        return realm.copyToRealm(obj);
    }

    /**
     * Returns an object managed by this Realm for the given model. A proxy from another thread is
     * rejected, a proxy already in a Realm with the same path is returned unchanged, and anything
     * else is copied through the cache. The update flag is passed on to copy.
     */
    public static br.com.fenrelix.guichedriver.model.TicketPriceInformation copyOrUpdate(Realm realm, br.com.fenrelix.guichedriver.model.TicketPriceInformation object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // Only proxies can already be managed, so a plain model instance skips straight to the
        // cache lookup.
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy realmObjectProxy = (RealmObjectProxy) object;
            // A proxy whose state has no Realm is treated like a plain object and copied.
            if (realmObjectProxy.realmGet$proxyState().getRealm$realm() != null) {
                BaseRealm otherRealm = realmObjectProxy.realmGet$proxyState().getRealm$realm();
                // Objects from a Realm instance on another thread cannot be read here, so they are
                // refused with IllegalArgumentException before any copy starts.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other" +
                        " threads cannot be copied into this Realm instance.");
                }
                // Same path means the object already lives in this Realm, so it is returned as is
                // instead of being duplicated; a proxy from a different path on the same thread
                // falls through and is copied.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps source objects to copies already made in this operation, so the same
        // source passed twice yields one copy.
        RealmModel realmObject = cache.get(object);
        if (realmObject != null) {
            return (br.com.fenrelix.guichedriver.model.TicketPriceInformation) realmObject;
        } else {
            return copy(realm, object, update, cache);
        }
    }

    /**
     * Creates a new managed row for the source and copies all 19 fields into it through the proxy
     * accessors. A cached copy for the same source is returned instead, so no second row is made.
     */
    public static br.com.fenrelix.guichedriver.model.TicketPriceInformation copy(Realm realm, br.com.fenrelix.guichedriver.model.TicketPriceInformation newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        RealmModel cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (br.com.fenrelix.guichedriver.model.TicketPriceInformation) cachedRealmObject;
        } else {
            // Passes false where the JSON path passes true, and an empty exclude list, so no field
            // is left out.
            br.com.fenrelix.guichedriver.model.TicketPriceInformation realmObject = realm.createObjectInternal(br.com.fenrelix.guichedriver.model.TicketPriceInformation.class, false, Collections.<String>emptyList());
            // The copy is registered before its fields are filled, so any later lookup of this
            // source in the same cache returns this row instead of creating another.
            cache.put(newObject, (RealmObjectProxy) realmObject);
            // Reading through the interface works for both plain models and proxies from another
            // Realm, because each implements these accessors.
            TicketPriceInformationRealmProxyInterface realmObjectSource = (TicketPriceInformationRealmProxyInterface) newObject;
            TicketPriceInformationRealmProxyInterface realmObjectCopy = (TicketPriceInformationRealmProxyInterface) realmObject;

            // Each line reads a nullable value and writes it as is, so a null source field becomes
            // a null column and not a zero.
            realmObjectCopy.realmSet$base(realmObjectSource.realmGet$base());
            realmObjectCopy.realmSet$tax(realmObjectSource.realmGet$tax());
            realmObjectCopy.realmSet$otherTaxes(realmObjectSource.realmGet$otherTaxes());
            realmObjectCopy.realmSet$boardTax(realmObjectSource.realmGet$boardTax());
            realmObjectCopy.realmSet$toll(realmObjectSource.realmGet$toll());
            realmObjectCopy.realmSet$discount(realmObjectSource.realmGet$discount());
            realmObjectCopy.realmSet$discountDescription(realmObjectSource.realmGet$discountDescription());
            realmObjectCopy.realmSet$bpeDiscountType(realmObjectSource.realmGet$bpeDiscountType());
            realmObjectCopy.realmSet$insurance(realmObjectSource.realmGet$insurance());
            realmObjectCopy.realmSet$ferry(realmObjectSource.realmGet$ferry());
            realmObjectCopy.realmSet$subtotal(realmObjectSource.realmGet$subtotal());
            realmObjectCopy.realmSet$total(realmObjectSource.realmGet$total());
            realmObjectCopy.realmSet$icmsId(realmObjectSource.realmGet$icmsId());
            realmObjectCopy.realmSet$icmsTagName(realmObjectSource.realmGet$icmsTagName());
            realmObjectCopy.realmSet$icmsPercentTax(realmObjectSource.realmGet$icmsPercentTax());
            realmObjectCopy.realmSet$icmsVlTax(realmObjectSource.realmGet$icmsVlTax());
            realmObjectCopy.realmSet$icmsTaxClassification(realmObjectSource.realmGet$icmsTaxClassification());
            realmObjectCopy.realmSet$icmsPcReductionCalculationBase(realmObjectSource.realmGet$icmsPcReductionCalculationBase());
            realmObjectCopy.realmSet$icmsVlCalculateBase(realmObjectSource.realmGet$icmsVlCalculateBase());
            // The managed copy is returned and the source object is not changed.
            return realmObject;
        }
    }

    /**
     * Writes one object into a new row through native table calls, bypassing proxies, and returns
     * the row index. An object already managed by a Realm at the same path is not rewritten; its
     * existing index is returned.
     */
    public static long insert(Realm realm, br.com.fenrelix.guichedriver.model.TicketPriceInformation object, Map<RealmModel, Long> cache) {
        // Checks in order: is it a proxy, is it attached to a Realm, is that Realm's path this
        // one. Only when all three hold is the existing row reused.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        // Table, native pointer and column info are fetched once and reused for all 19 writes
        // below.
        Table table = realm.getTable(br.com.fenrelix.guichedriver.model.TicketPriceInformation.class);
        long tableNativePtr = table.getNativePtr();
        TicketPriceInformationColumnInfo columnInfo = (TicketPriceInformationColumnInfo) realm.getSchema().getColumnInfo(br.com.fenrelix.guichedriver.model.TicketPriceInformation.class);
        // A new row is created even if an equal object was inserted earlier; nothing here searches
        // for duplicates by value.
        long rowIndex = OsObject.createRow(table);
        // The cache records source to row index before fields are written, so a caller sharing the
        // cache can resolve this object to its row.
        cache.put(object, rowIndex);
        Double realmGet$base = ((TicketPriceInformationRealmProxyInterface) object).realmGet$base();
        // Null fields are skipped, so the column keeps whatever the freshly created row holds;
        // unlike insertOrUpdate, no explicit null is written.
        if (realmGet$base != null) {
            // The trailing false is the same flag that the construction-time setters pass as true.
            Table.nativeSetDouble(tableNativePtr, columnInfo.baseIndex, rowIndex, realmGet$base, false);
        }
        Double realmGet$tax = ((TicketPriceInformationRealmProxyInterface) object).realmGet$tax();
        if (realmGet$tax != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.taxIndex, rowIndex, realmGet$tax, false);
        }
        Double realmGet$otherTaxes = ((TicketPriceInformationRealmProxyInterface) object).realmGet$otherTaxes();
        if (realmGet$otherTaxes != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.otherTaxesIndex, rowIndex, realmGet$otherTaxes, false);
        }
        Double realmGet$boardTax = ((TicketPriceInformationRealmProxyInterface) object).realmGet$boardTax();
        if (realmGet$boardTax != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.boardTaxIndex, rowIndex, realmGet$boardTax, false);
        }
        Double realmGet$toll = ((TicketPriceInformationRealmProxyInterface) object).realmGet$toll();
        if (realmGet$toll != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.tollIndex, rowIndex, realmGet$toll, false);
        }
        Double realmGet$discount = ((TicketPriceInformationRealmProxyInterface) object).realmGet$discount();
        if (realmGet$discount != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.discountIndex, rowIndex, realmGet$discount, false);
        }
        String realmGet$discountDescription = ((TicketPriceInformationRealmProxyInterface) object).realmGet$discountDescription();
        if (realmGet$discountDescription != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.discountDescriptionIndex, rowIndex, realmGet$discountDescription, false);
        }
        String realmGet$bpeDiscountType = ((TicketPriceInformationRealmProxyInterface) object).realmGet$bpeDiscountType();
        if (realmGet$bpeDiscountType != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.bpeDiscountTypeIndex, rowIndex, realmGet$bpeDiscountType, false);
        }
        Double realmGet$insurance = ((TicketPriceInformationRealmProxyInterface) object).realmGet$insurance();
        if (realmGet$insurance != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.insuranceIndex, rowIndex, realmGet$insurance, false);
        }
        Double realmGet$ferry = ((TicketPriceInformationRealmProxyInterface) object).realmGet$ferry();
        if (realmGet$ferry != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.ferryIndex, rowIndex, realmGet$ferry, false);
        }
        Double realmGet$subtotal = ((TicketPriceInformationRealmProxyInterface) object).realmGet$subtotal();
        if (realmGet$subtotal != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.subtotalIndex, rowIndex, realmGet$subtotal, false);
        }
        Double realmGet$total = ((TicketPriceInformationRealmProxyInterface) object).realmGet$total();
        if (realmGet$total != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.totalIndex, rowIndex, realmGet$total, false);
        }
        Long realmGet$icmsId = ((TicketPriceInformationRealmProxyInterface) object).realmGet$icmsId();
        // icmsId goes through nativeSetLong, matching its integer column.
        if (realmGet$icmsId != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.icmsIdIndex, rowIndex, realmGet$icmsId, false);
        }
        String realmGet$icmsTagName = ((TicketPriceInformationRealmProxyInterface) object).realmGet$icmsTagName();
        if (realmGet$icmsTagName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.icmsTagNameIndex, rowIndex, realmGet$icmsTagName, false);
        }
        Double realmGet$icmsPercentTax = ((TicketPriceInformationRealmProxyInterface) object).realmGet$icmsPercentTax();
        if (realmGet$icmsPercentTax != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.icmsPercentTaxIndex, rowIndex, realmGet$icmsPercentTax, false);
        }
        Double realmGet$icmsVlTax = ((TicketPriceInformationRealmProxyInterface) object).realmGet$icmsVlTax();
        if (realmGet$icmsVlTax != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.icmsVlTaxIndex, rowIndex, realmGet$icmsVlTax, false);
        }
        String realmGet$icmsTaxClassification = ((TicketPriceInformationRealmProxyInterface) object).realmGet$icmsTaxClassification();
        if (realmGet$icmsTaxClassification != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.icmsTaxClassificationIndex, rowIndex, realmGet$icmsTaxClassification, false);
        }
        Double realmGet$icmsPcReductionCalculationBase = ((TicketPriceInformationRealmProxyInterface) object).realmGet$icmsPcReductionCalculationBase();
        if (realmGet$icmsPcReductionCalculationBase != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.icmsPcReductionCalculationBaseIndex, rowIndex, realmGet$icmsPcReductionCalculationBase, false);
        }
        Double realmGet$icmsVlCalculateBase = ((TicketPriceInformationRealmProxyInterface) object).realmGet$icmsVlCalculateBase();
        if (realmGet$icmsVlCalculateBase != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.icmsVlCalculateBaseIndex, rowIndex, realmGet$icmsVlCalculateBase, false);
        }
        // The index of the row just created, also stored in the cache above.
        return rowIndex;
    }

    /**
     * Bulk form of insert. It walks the iterator, writes each object not yet in the cache to a new
     * row, and records every object's row index in the cache. The table, pointer and column info
     * are looked up once for all objects.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(br.com.fenrelix.guichedriver.model.TicketPriceInformation.class);
        long tableNativePtr = table.getNativePtr();
        TicketPriceInformationColumnInfo columnInfo = (TicketPriceInformationColumnInfo) realm.getSchema().getColumnInfo(br.com.fenrelix.guichedriver.model.TicketPriceInformation.class);
        // Declared outside the loop and reassigned on each pass; the cast throws
        // ClassCastException if the iterator yields another model type.
        br.com.fenrelix.guichedriver.model.TicketPriceInformation object = null;
        while (objects.hasNext()) {
            object = (br.com.fenrelix.guichedriver.model.TicketPriceInformation) objects.next();
            // An object already in the cache is skipped entirely, so an object appearing twice in
            // the iterator is written only once.
            if(!cache.containsKey(object)) {
                // Managed objects from a Realm with the same path are not copied; their existing
                // row index goes into the cache and the loop moves on.
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                // From here on each object gets a fresh row, with null fields skipped as in the
                // single-object insert.
                long rowIndex = OsObject.createRow(table);
                cache.put(object, rowIndex);
                Double realmGet$base = ((TicketPriceInformationRealmProxyInterface) object).realmGet$base();
                if (realmGet$base != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo.baseIndex, rowIndex, realmGet$base, false);
                }
                Double realmGet$tax = ((TicketPriceInformationRealmProxyInterface) object).realmGet$tax();
                if (realmGet$tax != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo.taxIndex, rowIndex, realmGet$tax, false);
                }
                Double realmGet$otherTaxes = ((TicketPriceInformationRealmProxyInterface) object).realmGet$otherTaxes();
                if (realmGet$otherTaxes != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo.otherTaxesIndex, rowIndex, realmGet$otherTaxes, false);
                }
                Double realmGet$boardTax = ((TicketPriceInformationRealmProxyInterface) object).realmGet$boardTax();
                if (realmGet$boardTax != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo.boardTaxIndex, rowIndex, realmGet$boardTax, false);
                }
                Double realmGet$toll = ((TicketPriceInformationRealmProxyInterface) object).realmGet$toll();
                if (realmGet$toll != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo.tollIndex, rowIndex, realmGet$toll, false);
                }
                Double realmGet$discount = ((TicketPriceInformationRealmProxyInterface) object).realmGet$discount();
                if (realmGet$discount != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo.discountIndex, rowIndex, realmGet$discount, false);
                }
                String realmGet$discountDescription = ((TicketPriceInformationRealmProxyInterface) object).realmGet$discountDescription();
                if (realmGet$discountDescription != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.discountDescriptionIndex, rowIndex, realmGet$discountDescription, false);
                }
                String realmGet$bpeDiscountType = ((TicketPriceInformationRealmProxyInterface) object).realmGet$bpeDiscountType();
                if (realmGet$bpeDiscountType != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.bpeDiscountTypeIndex, rowIndex, realmGet$bpeDiscountType, false);
                }
                Double realmGet$insurance = ((TicketPriceInformationRealmProxyInterface) object).realmGet$insurance();
                if (realmGet$insurance != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo.insuranceIndex, rowIndex, realmGet$insurance, false);
                }
                Double realmGet$ferry = ((TicketPriceInformationRealmProxyInterface) object).realmGet$ferry();
                if (realmGet$ferry != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo.ferryIndex, rowIndex, realmGet$ferry, false);
                }
                Double realmGet$subtotal = ((TicketPriceInformationRealmProxyInterface) object).realmGet$subtotal();
                if (realmGet$subtotal != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo.subtotalIndex, rowIndex, realmGet$subtotal, false);
                }
                Double realmGet$total = ((TicketPriceInformationRealmProxyInterface) object).realmGet$total();
                if (realmGet$total != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo.totalIndex, rowIndex, realmGet$total, false);
                }
                Long realmGet$icmsId = ((TicketPriceInformationRealmProxyInterface) object).realmGet$icmsId();
                if (realmGet$icmsId != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.icmsIdIndex, rowIndex, realmGet$icmsId, false);
                }
                String realmGet$icmsTagName = ((TicketPriceInformationRealmProxyInterface) object).realmGet$icmsTagName();
                if (realmGet$icmsTagName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.icmsTagNameIndex, rowIndex, realmGet$icmsTagName, false);
                }
                Double realmGet$icmsPercentTax = ((TicketPriceInformationRealmProxyInterface) object).realmGet$icmsPercentTax();
                if (realmGet$icmsPercentTax != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo.icmsPercentTaxIndex, rowIndex, realmGet$icmsPercentTax, false);
                }
                Double realmGet$icmsVlTax = ((TicketPriceInformationRealmProxyInterface) object).realmGet$icmsVlTax();
                if (realmGet$icmsVlTax != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo.icmsVlTaxIndex, rowIndex, realmGet$icmsVlTax, false);
                }
                String realmGet$icmsTaxClassification = ((TicketPriceInformationRealmProxyInterface) object).realmGet$icmsTaxClassification();
                if (realmGet$icmsTaxClassification != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.icmsTaxClassificationIndex, rowIndex, realmGet$icmsTaxClassification, false);
                }
                Double realmGet$icmsPcReductionCalculationBase = ((TicketPriceInformationRealmProxyInterface) object).realmGet$icmsPcReductionCalculationBase();
                if (realmGet$icmsPcReductionCalculationBase != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo.icmsPcReductionCalculationBaseIndex, rowIndex, realmGet$icmsPcReductionCalculationBase, false);
                }
                Double realmGet$icmsVlCalculateBase = ((TicketPriceInformationRealmProxyInterface) object).realmGet$icmsVlCalculateBase();
                if (realmGet$icmsVlCalculateBase != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo.icmsVlCalculateBaseIndex, rowIndex, realmGet$icmsVlCalculateBase, false);
                }
            }
        }
    }

    /**
     * Writes one object into a new row like insert, but writes an explicit null for every null
     * field instead of skipping it, so all 19 columns are set. An object already managed by a
     * Realm at the same path returns its existing row index unchanged.
     */
    public static long insertOrUpdate(Realm realm, br.com.fenrelix.guichedriver.model.TicketPriceInformation object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(br.com.fenrelix.guichedriver.model.TicketPriceInformation.class);
        long tableNativePtr = table.getNativePtr();
        TicketPriceInformationColumnInfo columnInfo = (TicketPriceInformationColumnInfo) realm.getSchema().getColumnInfo(br.com.fenrelix.guichedriver.model.TicketPriceInformation.class);
        // A new row is created on every call that passes the check above; this body does not look
        // up an existing row to overwrite.
        long rowIndex = OsObject.createRow(table);
        cache.put(object, rowIndex);
        Double realmGet$base = ((TicketPriceInformationRealmProxyInterface) object).realmGet$base();
        if (realmGet$base != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.baseIndex, rowIndex, realmGet$base, false);
        } else {
            // The explicit null means the column ends up null even if the new row started with a
            // value in it.
            Table.nativeSetNull(tableNativePtr, columnInfo.baseIndex, rowIndex, false);
        }
        Double realmGet$tax = ((TicketPriceInformationRealmProxyInterface) object).realmGet$tax();
        if (realmGet$tax != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.taxIndex, rowIndex, realmGet$tax, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.taxIndex, rowIndex, false);
        }
        Double realmGet$otherTaxes = ((TicketPriceInformationRealmProxyInterface) object).realmGet$otherTaxes();
        if (realmGet$otherTaxes != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.otherTaxesIndex, rowIndex, realmGet$otherTaxes, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.otherTaxesIndex, rowIndex, false);
        }
        Double realmGet$boardTax = ((TicketPriceInformationRealmProxyInterface) object).realmGet$boardTax();
        if (realmGet$boardTax != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.boardTaxIndex, rowIndex, realmGet$boardTax, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.boardTaxIndex, rowIndex, false);
        }
        Double realmGet$toll = ((TicketPriceInformationRealmProxyInterface) object).realmGet$toll();
        if (realmGet$toll != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.tollIndex, rowIndex, realmGet$toll, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.tollIndex, rowIndex, false);
        }
        Double realmGet$discount = ((TicketPriceInformationRealmProxyInterface) object).realmGet$discount();
        if (realmGet$discount != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.discountIndex, rowIndex, realmGet$discount, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.discountIndex, rowIndex, false);
        }
        String realmGet$discountDescription = ((TicketPriceInformationRealmProxyInterface) object).realmGet$discountDescription();
        if (realmGet$discountDescription != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.discountDescriptionIndex, rowIndex, realmGet$discountDescription, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.discountDescriptionIndex, rowIndex, false);
        }
        String realmGet$bpeDiscountType = ((TicketPriceInformationRealmProxyInterface) object).realmGet$bpeDiscountType();
        if (realmGet$bpeDiscountType != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.bpeDiscountTypeIndex, rowIndex, realmGet$bpeDiscountType, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.bpeDiscountTypeIndex, rowIndex, false);
        }
        Double realmGet$insurance = ((TicketPriceInformationRealmProxyInterface) object).realmGet$insurance();
        if (realmGet$insurance != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.insuranceIndex, rowIndex, realmGet$insurance, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.insuranceIndex, rowIndex, false);
        }
        Double realmGet$ferry = ((TicketPriceInformationRealmProxyInterface) object).realmGet$ferry();
        if (realmGet$ferry != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.ferryIndex, rowIndex, realmGet$ferry, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.ferryIndex, rowIndex, false);
        }
        Double realmGet$subtotal = ((TicketPriceInformationRealmProxyInterface) object).realmGet$subtotal();
        if (realmGet$subtotal != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.subtotalIndex, rowIndex, realmGet$subtotal, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.subtotalIndex, rowIndex, false);
        }
        Double realmGet$total = ((TicketPriceInformationRealmProxyInterface) object).realmGet$total();
        if (realmGet$total != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.totalIndex, rowIndex, realmGet$total, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.totalIndex, rowIndex, false);
        }
        Long realmGet$icmsId = ((TicketPriceInformationRealmProxyInterface) object).realmGet$icmsId();
        if (realmGet$icmsId != null) {
            // The integer column uses nativeSetLong for values and nativeSetNull otherwise, the
            // same null handling as the double and string columns.
            Table.nativeSetLong(tableNativePtr, columnInfo.icmsIdIndex, rowIndex, realmGet$icmsId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.icmsIdIndex, rowIndex, false);
        }
        String realmGet$icmsTagName = ((TicketPriceInformationRealmProxyInterface) object).realmGet$icmsTagName();
        if (realmGet$icmsTagName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.icmsTagNameIndex, rowIndex, realmGet$icmsTagName, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.icmsTagNameIndex, rowIndex, false);
        }
        Double realmGet$icmsPercentTax = ((TicketPriceInformationRealmProxyInterface) object).realmGet$icmsPercentTax();
        if (realmGet$icmsPercentTax != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.icmsPercentTaxIndex, rowIndex, realmGet$icmsPercentTax, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.icmsPercentTaxIndex, rowIndex, false);
        }
        Double realmGet$icmsVlTax = ((TicketPriceInformationRealmProxyInterface) object).realmGet$icmsVlTax();
        if (realmGet$icmsVlTax != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.icmsVlTaxIndex, rowIndex, realmGet$icmsVlTax, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.icmsVlTaxIndex, rowIndex, false);
        }
        String realmGet$icmsTaxClassification = ((TicketPriceInformationRealmProxyInterface) object).realmGet$icmsTaxClassification();
        if (realmGet$icmsTaxClassification != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.icmsTaxClassificationIndex, rowIndex, realmGet$icmsTaxClassification, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.icmsTaxClassificationIndex, rowIndex, false);
        }
        Double realmGet$icmsPcReductionCalculationBase = ((TicketPriceInformationRealmProxyInterface) object).realmGet$icmsPcReductionCalculationBase();
        if (realmGet$icmsPcReductionCalculationBase != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.icmsPcReductionCalculationBaseIndex, rowIndex, realmGet$icmsPcReductionCalculationBase, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.icmsPcReductionCalculationBaseIndex, rowIndex, false);
        }
        Double realmGet$icmsVlCalculateBase = ((TicketPriceInformationRealmProxyInterface) object).realmGet$icmsVlCalculateBase();
        if (realmGet$icmsVlCalculateBase != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.icmsVlCalculateBaseIndex, rowIndex, realmGet$icmsVlCalculateBase, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.icmsVlCalculateBaseIndex, rowIndex, false);
        }
        // Returns the new row's index, which is also the value cached for this object.
        return rowIndex;
    }

    /**
     * Bulk form of insertOrUpdate. Each object not yet in the cache gets a fresh row with all 19
     * columns written, nulls included. Managed objects from a Realm with the same path are only
     * recorded in the cache.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(br.com.fenrelix.guichedriver.model.TicketPriceInformation.class);
        long tableNativePtr = table.getNativePtr();
        TicketPriceInformationColumnInfo columnInfo = (TicketPriceInformationColumnInfo) realm.getSchema().getColumnInfo(br.com.fenrelix.guichedriver.model.TicketPriceInformation.class);
        br.com.fenrelix.guichedriver.model.TicketPriceInformation object = null;
        while (objects.hasNext()) {
            object = (br.com.fenrelix.guichedriver.model.TicketPriceInformation) objects.next();
            // The cache check keeps duplicates in the iterator from being written twice; the first
            // occurrence decides the row.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    // The existing row index is cached so later lookups resolve this object
                    // without writing a new row.
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                // Fresh row for an unmanaged or foreign object; null fields below are written as
                // explicit nulls.
                long rowIndex = OsObject.createRow(table);
                cache.put(object, rowIndex);
                Double realmGet$base = ((TicketPriceInformationRealmProxyInterface) object).realmGet$base();
                if (realmGet$base != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo.baseIndex, rowIndex, realmGet$base, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.baseIndex, rowIndex, false);
                }
                Double realmGet$tax = ((TicketPriceInformationRealmProxyInterface) object).realmGet$tax();
                if (realmGet$tax != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo.taxIndex, rowIndex, realmGet$tax, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.taxIndex, rowIndex, false);
                }
                Double realmGet$otherTaxes = ((TicketPriceInformationRealmProxyInterface) object).realmGet$otherTaxes();
                if (realmGet$otherTaxes != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo.otherTaxesIndex, rowIndex, realmGet$otherTaxes, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.otherTaxesIndex, rowIndex, false);
                }
                Double realmGet$boardTax = ((TicketPriceInformationRealmProxyInterface) object).realmGet$boardTax();
                if (realmGet$boardTax != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo.boardTaxIndex, rowIndex, realmGet$boardTax, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.boardTaxIndex, rowIndex, false);
                }
                Double realmGet$toll = ((TicketPriceInformationRealmProxyInterface) object).realmGet$toll();
                if (realmGet$toll != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo.tollIndex, rowIndex, realmGet$toll, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.tollIndex, rowIndex, false);
                }
                Double realmGet$discount = ((TicketPriceInformationRealmProxyInterface) object).realmGet$discount();
                if (realmGet$discount != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo.discountIndex, rowIndex, realmGet$discount, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.discountIndex, rowIndex, false);
                }
                String realmGet$discountDescription = ((TicketPriceInformationRealmProxyInterface) object).realmGet$discountDescription();
                if (realmGet$discountDescription != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.discountDescriptionIndex, rowIndex, realmGet$discountDescription, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.discountDescriptionIndex, rowIndex, false);
                }
                String realmGet$bpeDiscountType = ((TicketPriceInformationRealmProxyInterface) object).realmGet$bpeDiscountType();
                if (realmGet$bpeDiscountType != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.bpeDiscountTypeIndex, rowIndex, realmGet$bpeDiscountType, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.bpeDiscountTypeIndex, rowIndex, false);
                }
                Double realmGet$insurance = ((TicketPriceInformationRealmProxyInterface) object).realmGet$insurance();
                if (realmGet$insurance != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo.insuranceIndex, rowIndex, realmGet$insurance, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.insuranceIndex, rowIndex, false);
                }
                Double realmGet$ferry = ((TicketPriceInformationRealmProxyInterface) object).realmGet$ferry();
                if (realmGet$ferry != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo.ferryIndex, rowIndex, realmGet$ferry, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.ferryIndex, rowIndex, false);
                }
                Double realmGet$subtotal = ((TicketPriceInformationRealmProxyInterface) object).realmGet$subtotal();
                if (realmGet$subtotal != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo.subtotalIndex, rowIndex, realmGet$subtotal, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.subtotalIndex, rowIndex, false);
                }
                Double realmGet$total = ((TicketPriceInformationRealmProxyInterface) object).realmGet$total();
                if (realmGet$total != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo.totalIndex, rowIndex, realmGet$total, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.totalIndex, rowIndex, false);
                }
                Long realmGet$icmsId = ((TicketPriceInformationRealmProxyInterface) object).realmGet$icmsId();
                if (realmGet$icmsId != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.icmsIdIndex, rowIndex, realmGet$icmsId, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.icmsIdIndex, rowIndex, false);
                }
                String realmGet$icmsTagName = ((TicketPriceInformationRealmProxyInterface) object).realmGet$icmsTagName();
                if (realmGet$icmsTagName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.icmsTagNameIndex, rowIndex, realmGet$icmsTagName, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.icmsTagNameIndex, rowIndex, false);
                }
                Double realmGet$icmsPercentTax = ((TicketPriceInformationRealmProxyInterface) object).realmGet$icmsPercentTax();
                if (realmGet$icmsPercentTax != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo.icmsPercentTaxIndex, rowIndex, realmGet$icmsPercentTax, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.icmsPercentTaxIndex, rowIndex, false);
                }
                Double realmGet$icmsVlTax = ((TicketPriceInformationRealmProxyInterface) object).realmGet$icmsVlTax();
                if (realmGet$icmsVlTax != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo.icmsVlTaxIndex, rowIndex, realmGet$icmsVlTax, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.icmsVlTaxIndex, rowIndex, false);
                }
                String realmGet$icmsTaxClassification = ((TicketPriceInformationRealmProxyInterface) object).realmGet$icmsTaxClassification();
                if (realmGet$icmsTaxClassification != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.icmsTaxClassificationIndex, rowIndex, realmGet$icmsTaxClassification, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.icmsTaxClassificationIndex, rowIndex, false);
                }
                Double realmGet$icmsPcReductionCalculationBase = ((TicketPriceInformationRealmProxyInterface) object).realmGet$icmsPcReductionCalculationBase();
                if (realmGet$icmsPcReductionCalculationBase != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo.icmsPcReductionCalculationBaseIndex, rowIndex, realmGet$icmsPcReductionCalculationBase, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.icmsPcReductionCalculationBaseIndex, rowIndex, false);
                }
                Double realmGet$icmsVlCalculateBase = ((TicketPriceInformationRealmProxyInterface) object).realmGet$icmsVlCalculateBase();
                if (realmGet$icmsVlCalculateBase != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo.icmsVlCalculateBaseIndex, rowIndex, realmGet$icmsVlCalculateBase, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.icmsVlCalculateBaseIndex, rowIndex, false);
                }
            }
        }
    }

    /**
     * Builds an unmanaged copy of a managed object so it can be used apart from the Realm.
     * currentDepth and maxDepth bound the copy, and the cache stores each copy with the smallest
     * depth it was reached at, so an object reached again at the same or a deeper level is not
     * copied twice.
     */
    public static br.com.fenrelix.guichedriver.model.TicketPriceInformation createDetachedCopy(br.com.fenrelix.guichedriver.model.TicketPriceInformation realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        // Returns null past the depth limit or for a null source. For example, currentDepth 3 with
        // maxDepth 2 yields null instead of a copy.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // The raw CacheData cast follows the map's value type; the entry, if any, holds the
        // earlier copy and the depth it was made at.
        CacheData<RealmModel> cachedObject = (CacheData) cache.get(realmObject);
        br.com.fenrelix.guichedriver.model.TicketPriceInformation unmanagedObject;
        // First visit: a new plain model instance is made and cached with the current depth before
        // its fields are filled.
        if (cachedObject == null) {
            unmanagedObject = new br.com.fenrelix.guichedriver.model.TicketPriceInformation();
            cache.put(realmObject, new CacheData(currentDepth, unmanagedObject));
        } else if (currentDepth >= cachedObject.minDepth) {
            return (br.com.fenrelix.guichedriver.model.TicketPriceInformation) cachedObject.object;
        } else {
            // Reached again at a shallower level: the cached object is reused, its minDepth
            // lowered (for example from 2 to 1), and its fields refilled below.
            unmanagedObject = (br.com.fenrelix.guichedriver.model.TicketPriceInformation) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        // The copy is a plain model, so these setters store values in Java fields and leave the
        // Realm untouched.
        TicketPriceInformationRealmProxyInterface unmanagedCopy = (TicketPriceInformationRealmProxyInterface) unmanagedObject;
        TicketPriceInformationRealmProxyInterface realmSource = (TicketPriceInformationRealmProxyInterface) realmObject;
        // Each getter call reads the managed row, so the source must still be valid; null fields
        // stay null in the copy.
        unmanagedCopy.realmSet$base(realmSource.realmGet$base());
        unmanagedCopy.realmSet$tax(realmSource.realmGet$tax());
        unmanagedCopy.realmSet$otherTaxes(realmSource.realmGet$otherTaxes());
        unmanagedCopy.realmSet$boardTax(realmSource.realmGet$boardTax());
        unmanagedCopy.realmSet$toll(realmSource.realmGet$toll());
        unmanagedCopy.realmSet$discount(realmSource.realmGet$discount());
        unmanagedCopy.realmSet$discountDescription(realmSource.realmGet$discountDescription());
        unmanagedCopy.realmSet$bpeDiscountType(realmSource.realmGet$bpeDiscountType());
        unmanagedCopy.realmSet$insurance(realmSource.realmGet$insurance());
        unmanagedCopy.realmSet$ferry(realmSource.realmGet$ferry());
        unmanagedCopy.realmSet$subtotal(realmSource.realmGet$subtotal());
        unmanagedCopy.realmSet$total(realmSource.realmGet$total());
        unmanagedCopy.realmSet$icmsId(realmSource.realmGet$icmsId());
        unmanagedCopy.realmSet$icmsTagName(realmSource.realmGet$icmsTagName());
        unmanagedCopy.realmSet$icmsPercentTax(realmSource.realmGet$icmsPercentTax());
        unmanagedCopy.realmSet$icmsVlTax(realmSource.realmGet$icmsVlTax());
        unmanagedCopy.realmSet$icmsTaxClassification(realmSource.realmGet$icmsTaxClassification());
        unmanagedCopy.realmSet$icmsPcReductionCalculationBase(realmSource.realmGet$icmsPcReductionCalculationBase());
        unmanagedCopy.realmSet$icmsVlCalculateBase(realmSource.realmGet$icmsVlCalculateBase());

        // The same instance that was cached, so later visits to this source reach this object.
        return unmanagedObject;
    }

    @SuppressWarnings("cast")
    @Override
    public String toString() {
        // An invalid object returns a fixed marker instead of reading fields, which would fail the
        // validity check in each getter.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // Output has the form TicketPriceInformation = proxy[{base:12.5},{tax:null},...], with
        // braces around each pair and commas between them.
        StringBuilder stringBuilder = new StringBuilder("TicketPriceInformation = proxy[");
        stringBuilder.append("{base:");
        // The getter is called twice, once for the test and once for the value, so each field is
        // read from the row two times.
        stringBuilder.append(realmGet$base() != null ? realmGet$base() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{tax:");
        stringBuilder.append(realmGet$tax() != null ? realmGet$tax() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{otherTaxes:");
        stringBuilder.append(realmGet$otherTaxes() != null ? realmGet$otherTaxes() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{boardTax:");
        stringBuilder.append(realmGet$boardTax() != null ? realmGet$boardTax() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{toll:");
        stringBuilder.append(realmGet$toll() != null ? realmGet$toll() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{discount:");
        stringBuilder.append(realmGet$discount() != null ? realmGet$discount() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{discountDescription:");
        stringBuilder.append(realmGet$discountDescription() != null ? realmGet$discountDescription() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{bpeDiscountType:");
        stringBuilder.append(realmGet$bpeDiscountType() != null ? realmGet$bpeDiscountType() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{insurance:");
        stringBuilder.append(realmGet$insurance() != null ? realmGet$insurance() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{ferry:");
        stringBuilder.append(realmGet$ferry() != null ? realmGet$ferry() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{subtotal:");
        stringBuilder.append(realmGet$subtotal() != null ? realmGet$subtotal() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{total:");
        stringBuilder.append(realmGet$total() != null ? realmGet$total() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{icmsId:");
        stringBuilder.append(realmGet$icmsId() != null ? realmGet$icmsId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{icmsTagName:");
        stringBuilder.append(realmGet$icmsTagName() != null ? realmGet$icmsTagName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{icmsPercentTax:");
        stringBuilder.append(realmGet$icmsPercentTax() != null ? realmGet$icmsPercentTax() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{icmsVlTax:");
        stringBuilder.append(realmGet$icmsVlTax() != null ? realmGet$icmsVlTax() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{icmsTaxClassification:");
        stringBuilder.append(realmGet$icmsTaxClassification() != null ? realmGet$icmsTaxClassification() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{icmsPcReductionCalculationBase:");
        stringBuilder.append(realmGet$icmsPcReductionCalculationBase() != null ? realmGet$icmsPcReductionCalculationBase() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{icmsVlCalculateBase:");
        stringBuilder.append(realmGet$icmsVlCalculateBase() != null ? realmGet$icmsVlCalculateBase() : "null");
        stringBuilder.append("}");
        // Closes the list without a trailing comma, because the last field appends no comma before
        // this bracket.
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    @Override
    public int hashCode() {
        // Reads the Realm and row from proxyState, so the hash is tied to where the row lives; two
        // proxies for the same row hash alike.
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit index into an int by XOR-ing its high and low halves, so indexes above
        // the int range still affect the hash.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass is compared rather than using instanceof, so a plain model with identical
        // values is never equal to a proxy.
        if (o == null || getClass() != o.getClass()) return false;
        TicketPriceInformationRealmProxy aTicketPriceInformation = (TicketPriceInformationRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aTicketPriceInformation.proxyState.getRealm$realm().getPath();
        // Null-safe comparison: two null paths count as equal, and a null path on one side only
        // counts as different.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aTicketPriceInformation.proxyState.getRow$realm().getTable().getName();
        // Same null-safe rule for table names, so rows with equal indexes in different tables are
        // not equal.
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Row index is compared last. The path and table checks already fix which table the index
        // refers to, so equal indexes mean the same row.
        if (proxyState.getRow$realm().getIndex() != aTicketPriceInformation.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }

}
