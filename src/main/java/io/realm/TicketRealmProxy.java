package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import br.com.fenrelix.guichedriver.model.Ticket;
import br.com.fenrelix.guichedriver.model.TicketPriceInformation;

import io.realm.exceptions.RealmException;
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
 * Managed form of Ticket: it overrides each realmGet$/realmSet$ accessor so field access goes to a
 * database row instead of Java fields, and it also holds the static helpers that other Realm code
 * calls for the Ticket table. One instance is bound to one row through proxyState, and identity in
 * equals and hashCode comes from that row, not from field values.
 */
@SuppressWarnings("all")
public class TicketRealmProxy extends Ticket
    implements RealmObjectProxy, TicketRealmProxyInterface {

    /**
     * Holds the column index of every Ticket property for one schema. Getters and setters read
     * these cached indices instead of resolving column names on each access. The indices come from
     * the live schema, so they stay correct even if columns sit in a different order in the file
     * than in this class.
     */
    static final class TicketColumnInfo extends ColumnInfo {
        /**
         * Each field below holds the column index of the property with the matching name. All 36
         * are filled by the schema constructor and copied as a group by copy(ColumnInfo,
         * ColumnInfo), so adding a property means touching both places plus FIELD_NAMES and the
         * schema builder.
         */
        long primaryKeyIndex;
        long sellerIdIndex;
        long originLegStopIdIndex;
        long destinationLegStopIdIndex;
        long originLegStopTicketIdIndex;
        long destinationLegStopTicketIdIndex;
        long serviceTravelIdIndex;
        long nameIndex;
        long documentIndex;
        long insuranceIndex;
        long paymentTypeIdIndex;
        long ticketTypeIdIndex;
        long seatTypeIdIndex;
        long stateIndex;
        long serieIndex;
        long numberIndex;
        long companyIdIndex;
        long ticketCodeIndex;
        long latitudeIndex;
        long longitudeIndex;
        long locatorIndex;
        long gpsTimestampIndex;
        long priceInformationIndex;
        long qrCodeUrlIndex;
        long publicSearchUrlIndex;
        long bpeKeyIndex;
        long sellDateTimeStringIndex;
        long sellTimestampIndex;
        long expirationTimestampIndex;
        long transmittedIndex;
        long canSyncIndex;
        long printedIndex;
        long printCoverOpenCountIndex;
        long bpeXmlBase64Index;
        long departureDateTimeStringIndex;
        long soldInOlderVersionIndex;

        /**
         * Resolves every column index from the "Ticket" object schema. addColumnDetails both
         * returns the index and records the column under its name in the base class, so the order
         * of the calls below does not affect which index lands in which field.
         */
        TicketColumnInfo(OsSchemaInfo schemaInfo) {
            // 36 is the number of columns registered below; it matches the 36 entries in
            // FIELD_NAMES and the 36 properties added in createExpectedObjectSchemaInfo.
            super(36);
            // The table name "Ticket" must equal getSimpleClassName() and the name passed to the
            // schema builder, otherwise the lookup finds a different or absent object schema.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("Ticket");
            this.primaryKeyIndex = addColumnDetails("primaryKey", objectSchemaInfo);
            this.sellerIdIndex = addColumnDetails("sellerId", objectSchemaInfo);
            this.originLegStopIdIndex = addColumnDetails("originLegStopId", objectSchemaInfo);
            this.destinationLegStopIdIndex = addColumnDetails("destinationLegStopId", objectSchemaInfo);
            this.originLegStopTicketIdIndex = addColumnDetails("originLegStopTicketId", objectSchemaInfo);
            this.destinationLegStopTicketIdIndex = addColumnDetails("destinationLegStopTicketId", objectSchemaInfo);
            this.serviceTravelIdIndex = addColumnDetails("serviceTravelId", objectSchemaInfo);
            this.nameIndex = addColumnDetails("name", objectSchemaInfo);
            this.documentIndex = addColumnDetails("document", objectSchemaInfo);
            this.insuranceIndex = addColumnDetails("insurance", objectSchemaInfo);
            this.paymentTypeIdIndex = addColumnDetails("paymentTypeId", objectSchemaInfo);
            this.ticketTypeIdIndex = addColumnDetails("ticketTypeId", objectSchemaInfo);
            this.seatTypeIdIndex = addColumnDetails("seatTypeId", objectSchemaInfo);
            this.stateIndex = addColumnDetails("state", objectSchemaInfo);
            this.serieIndex = addColumnDetails("serie", objectSchemaInfo);
            this.numberIndex = addColumnDetails("number", objectSchemaInfo);
            this.companyIdIndex = addColumnDetails("companyId", objectSchemaInfo);
            this.ticketCodeIndex = addColumnDetails("ticketCode", objectSchemaInfo);
            this.latitudeIndex = addColumnDetails("latitude", objectSchemaInfo);
            this.longitudeIndex = addColumnDetails("longitude", objectSchemaInfo);
            this.locatorIndex = addColumnDetails("locator", objectSchemaInfo);
            this.gpsTimestampIndex = addColumnDetails("gpsTimestamp", objectSchemaInfo);
            this.priceInformationIndex = addColumnDetails("priceInformation", objectSchemaInfo);
            this.qrCodeUrlIndex = addColumnDetails("qrCodeUrl", objectSchemaInfo);
            this.publicSearchUrlIndex = addColumnDetails("publicSearchUrl", objectSchemaInfo);
            this.bpeKeyIndex = addColumnDetails("bpeKey", objectSchemaInfo);
            this.sellDateTimeStringIndex = addColumnDetails("sellDateTimeString", objectSchemaInfo);
            this.sellTimestampIndex = addColumnDetails("sellTimestamp", objectSchemaInfo);
            this.expirationTimestampIndex = addColumnDetails("expirationTimestamp", objectSchemaInfo);
            this.transmittedIndex = addColumnDetails("transmitted", objectSchemaInfo);
            this.canSyncIndex = addColumnDetails("canSync", objectSchemaInfo);
            this.printedIndex = addColumnDetails("printed", objectSchemaInfo);
            this.printCoverOpenCountIndex = addColumnDetails("printCoverOpenCount", objectSchemaInfo);
            this.bpeXmlBase64Index = addColumnDetails("bpeXmlBase64", objectSchemaInfo);
            this.departureDateTimeStringIndex = addColumnDetails("departureDateTimeString", objectSchemaInfo);
            this.soldInOlderVersionIndex = addColumnDetails("soldInOlderVersion", objectSchemaInfo);
        }

        /**
         * Copy constructor used by copy(boolean): the base class copies its own state from src,
         * then the override below copies the 36 index fields.
         */
        TicketColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            // Without this call the new instance would keep the default value 0 in every index
            // field, and every accessor would then point at column 0.
            copy(src, this);
        }

        /**
         * Returns a fresh TicketColumnInfo that carries the same indices, with the mutability flag
         * the caller asks for.
         */
        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new TicketColumnInfo(this, mutable);
        }

        /**
         * Copies every index field from one TicketColumnInfo to another. Both arguments are cast
         * without a check, so passing a ColumnInfo of another model class throws
         * ClassCastException.
         */
        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final TicketColumnInfo src = (TicketColumnInfo) rawSrc;
            final TicketColumnInfo dst = (TicketColumnInfo) rawDst;
            dst.primaryKeyIndex = src.primaryKeyIndex;
            dst.sellerIdIndex = src.sellerIdIndex;
            dst.originLegStopIdIndex = src.originLegStopIdIndex;
            dst.destinationLegStopIdIndex = src.destinationLegStopIdIndex;
            dst.originLegStopTicketIdIndex = src.originLegStopTicketIdIndex;
            dst.destinationLegStopTicketIdIndex = src.destinationLegStopTicketIdIndex;
            dst.serviceTravelIdIndex = src.serviceTravelIdIndex;
            dst.nameIndex = src.nameIndex;
            dst.documentIndex = src.documentIndex;
            dst.insuranceIndex = src.insuranceIndex;
            dst.paymentTypeIdIndex = src.paymentTypeIdIndex;
            dst.ticketTypeIdIndex = src.ticketTypeIdIndex;
            dst.seatTypeIdIndex = src.seatTypeIdIndex;
            dst.stateIndex = src.stateIndex;
            dst.serieIndex = src.serieIndex;
            dst.numberIndex = src.numberIndex;
            dst.companyIdIndex = src.companyIdIndex;
            dst.ticketCodeIndex = src.ticketCodeIndex;
            dst.latitudeIndex = src.latitudeIndex;
            dst.longitudeIndex = src.longitudeIndex;
            dst.locatorIndex = src.locatorIndex;
            dst.gpsTimestampIndex = src.gpsTimestampIndex;
            dst.priceInformationIndex = src.priceInformationIndex;
            dst.qrCodeUrlIndex = src.qrCodeUrlIndex;
            dst.publicSearchUrlIndex = src.publicSearchUrlIndex;
            dst.bpeKeyIndex = src.bpeKeyIndex;
            dst.sellDateTimeStringIndex = src.sellDateTimeStringIndex;
            dst.sellTimestampIndex = src.sellTimestampIndex;
            dst.expirationTimestampIndex = src.expirationTimestampIndex;
            dst.transmittedIndex = src.transmittedIndex;
            dst.canSyncIndex = src.canSyncIndex;
            dst.printedIndex = src.printedIndex;
            dst.printCoverOpenCountIndex = src.printCoverOpenCountIndex;
            dst.bpeXmlBase64Index = src.bpeXmlBase64Index;
            dst.departureDateTimeStringIndex = src.departureDateTimeStringIndex;
            dst.soldInOlderVersionIndex = src.soldInOlderVersionIndex;
        }
    }

    /**
     * Property names in the same order as the column indices and schema properties; getFieldNames
     * hands out this list.
     */
    private static final List<String> FIELD_NAMES;
    static {
        // Filled once when the class loads; the wrapper applied at the end makes the shared list
        // read-only, so callers cannot alter it.
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("primaryKey");
        fieldNames.add("sellerId");
        fieldNames.add("originLegStopId");
        fieldNames.add("destinationLegStopId");
        fieldNames.add("originLegStopTicketId");
        fieldNames.add("destinationLegStopTicketId");
        fieldNames.add("serviceTravelId");
        fieldNames.add("name");
        fieldNames.add("document");
        fieldNames.add("insurance");
        fieldNames.add("paymentTypeId");
        fieldNames.add("ticketTypeId");
        fieldNames.add("seatTypeId");
        fieldNames.add("state");
        fieldNames.add("serie");
        fieldNames.add("number");
        fieldNames.add("companyId");
        fieldNames.add("ticketCode");
        fieldNames.add("latitude");
        fieldNames.add("longitude");
        fieldNames.add("locator");
        fieldNames.add("gpsTimestamp");
        fieldNames.add("priceInformation");
        fieldNames.add("qrCodeUrl");
        fieldNames.add("publicSearchUrl");
        fieldNames.add("bpeKey");
        fieldNames.add("sellDateTimeString");
        fieldNames.add("sellTimestamp");
        fieldNames.add("expirationTimestamp");
        fieldNames.add("transmitted");
        fieldNames.add("canSync");
        fieldNames.add("printed");
        fieldNames.add("printCoverOpenCount");
        fieldNames.add("bpeXmlBase64");
        fieldNames.add("departureDateTimeString");
        fieldNames.add("soldInOlderVersion");
        // Collections.unmodifiableList rejects add or remove calls from callers with
        // UnsupportedOperationException.
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Column indices for the schema this proxy belongs to; set by realm$injectObjectContext and
     * read by every accessor.
     */
    private TicketColumnInfo columnInfo;
    /**
     * Holds the Realm, the Row, the under-construction flag, acceptDefaultValue and excludeFields
     * for this instance; every accessor and equals/hashCode go through it.
     */
    private ProxyState<Ticket> proxyState;

    /**
     * proxyState is read here with no null check, so realm$injectObjectContext must already have
     * run for this instance. That is why every caller in this file fills BaseRealm.objectContext
     * before calling new TicketRealmProxy() and clears it in a finally block.
     */
    TicketRealmProxy() {
        // Ends the construction phase. Before this point setters use the default-value branch and
        // realmSet$primaryKey returns silently; after it, setters write through the Row and the
        // primary key setter throws.
        proxyState.setConstructionFinished();
    }

    /**
     * Binds this proxy to the row and settings that the caller placed in the shared object
     * context. The early return makes repeat calls do nothing, so the first binding stays in
     * place.
     */
    @Override
    public void realm$injectObjectContext() {
        // A non-null proxyState means the binding has already happened, so a second call leaves
        // columnInfo and the row untouched.
        if (this.proxyState != null) {
            return;
        }
        // The context is filled by objectContext.set(realm, row, columnInfo, acceptDefaultValue,
        // excludeFields) in callers such as copyOrUpdate and is cleared right after construction,
        // so it only holds data for the duration of one constructor call.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (TicketColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<Ticket>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // acceptDefaultValue decides whether setter calls made during construction reach the row:
        // copy and the update lookups pass false, createOrUpdateUsingJsonObject passes true when
        // it creates a row.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        // Names listed here are skipped by link setters during construction;
        // createOrUpdateUsingJsonObject lists "priceInformation" when the JSON supplies its own
        // value for it.
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * Reads the primary key string from its column. checkIfValid runs first so that a closed Realm
     * or a deleted object fails at this point instead of reading a stale row.
     */
    @SuppressWarnings("cast")
    public String realmGet$primaryKey() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.primaryKeyIndex);
    }

    /**
     * The primary key cannot change once the row exists. During construction the call is ignored
     * and returns, so an assignment made while the object is built never reaches the row; the key
     * is fixed by whoever created the row.
     */
    public void realmSet$primaryKey(String value) {
        // Returning here means the value passed during construction is dropped, not stored; the
        // row keeps the key it was created with.
        if (proxyState.isUnderConstruction()) {
            return;
        }

        // This is a primary key field - don't allow changing its value
        proxyState.getRealm$realm().checkIfValid();
        // Thrown after the validity check on every post-construction call, including one that
        // passes the same key the row already holds; update and copy therefore skip this field.
        throw new RealmException("Primary key field 'primaryKey' cannot be changed after object was created.");
    }

    /**
     * Returns sellerId from its nullable INTEGER column. isNull is tested first so that an empty
     * cell comes back as null rather than as a number.
     */
    @SuppressWarnings("cast")
    public Long realmGet$sellerId() {
        proxyState.getRealm$realm().checkIfValid();
        // The null test must come before getLong: the Long return type is how callers tell "no
        // value" apart from 0.
        if (proxyState.getRow$realm().isNull(columnInfo.sellerIdIndex)) {
            return null;
        }
        return (java.lang.Long) proxyState.getRow$realm().getLong(columnInfo.sellerIdIndex);
    }

    /**
     * Writes sellerId. While under construction it either drops the value (acceptDefaultValue
     * false) or writes it through the Table as a default-value write; once construction has
     * finished it writes through the Row.
     */
    public void realmSet$sellerId(Long value) {
        // This branch runs only before the constructor ends; a Ticket constructor setting fields
        // ends up here.
        if (proxyState.isUnderConstruction()) {
            // With acceptDefaultValue false, used when the proxy wraps an existing row or is
            // filled by copy, the value is dropped so the stored or copied data is not
            // overwritten.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // The Table-level setters take the row index explicitly because this path writes to
            // the table with the row index rather than through the Row object.
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.sellerIdIndex, row.getIndex(), true);
            } else {
                // The final true marks the write as a default value, unlike the false passed by
                // the native insert paths.
                row.getTable().setLong(columnInfo.sellerIdIndex, row.getIndex(), value, true);
            }
            return;
        }

        // After construction every write checks that the Realm is still usable before touching the
        // row.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            // A null Long clears the cell; the schema declares sellerId not required, so null is
            // accepted.
            proxyState.getRow$realm().setNull(columnInfo.sellerIdIndex);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.sellerIdIndex, value);
        }
    }

    /**
     * Returns originLegStopId, a nullable INTEGER column; an empty cell gives null.
     */
    @SuppressWarnings("cast")
    public Long realmGet$originLegStopId() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.originLegStopIdIndex)) {
            return null;
        }
        return (java.lang.Long) proxyState.getRow$realm().getLong(columnInfo.originLegStopIdIndex);
    }

    /**
     * Writes originLegStopId through the same construction/default and post-construction branches
     * as realmSet$sellerId; null clears the cell.
     */
    public void realmSet$originLegStopId(Long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.originLegStopIdIndex, row.getIndex(), true);
            } else {
                row.getTable().setLong(columnInfo.originLegStopIdIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.originLegStopIdIndex);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.originLegStopIdIndex, value);
        }
    }

    /**
     * Returns destinationLegStopId from its nullable INTEGER column, or null for an empty cell.
     */
    @SuppressWarnings("cast")
    public Long realmGet$destinationLegStopId() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.destinationLegStopIdIndex)) {
            return null;
        }
        return (java.lang.Long) proxyState.getRow$realm().getLong(columnInfo.destinationLegStopIdIndex);
    }

    /**
     * Writes destinationLegStopId; the construction branch honours acceptDefaultValue, and a null
     * argument stores null in both branches.
     */
    public void realmSet$destinationLegStopId(Long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.destinationLegStopIdIndex, row.getIndex(), true);
            } else {
                row.getTable().setLong(columnInfo.destinationLegStopIdIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.destinationLegStopIdIndex);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.destinationLegStopIdIndex, value);
        }
    }

    /**
     * Returns originLegStopTicketId, boxed as Long, or null when the cell is empty.
     */
    @SuppressWarnings("cast")
    public Long realmGet$originLegStopTicketId() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.originLegStopTicketIdIndex)) {
            return null;
        }
        return (java.lang.Long) proxyState.getRow$realm().getLong(columnInfo.originLegStopTicketIdIndex);
    }

    /**
     * Writes originLegStopTicketId; a Long value goes through setLong and null through setNull,
     * both guarded by the construction checks.
     */
    public void realmSet$originLegStopTicketId(Long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.originLegStopTicketIdIndex, row.getIndex(), true);
            } else {
                row.getTable().setLong(columnInfo.originLegStopTicketIdIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.originLegStopTicketIdIndex);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.originLegStopTicketIdIndex, value);
        }
    }

    /**
     * Returns destinationLegStopTicketId from its nullable INTEGER column.
     */
    @SuppressWarnings("cast")
    public Long realmGet$destinationLegStopTicketId() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.destinationLegStopTicketIdIndex)) {
            return null;
        }
        return (java.lang.Long) proxyState.getRow$realm().getLong(columnInfo.destinationLegStopTicketIdIndex);
    }

    /**
     * Writes destinationLegStopTicketId; the value is dropped during construction when
     * acceptDefaultValue is false.
     */
    public void realmSet$destinationLegStopTicketId(Long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.destinationLegStopTicketIdIndex, row.getIndex(), true);
            } else {
                row.getTable().setLong(columnInfo.destinationLegStopTicketIdIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.destinationLegStopTicketIdIndex);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.destinationLegStopTicketIdIndex, value);
        }
    }

    /**
     * Returns serviceTravelId, or null when the cell holds no value.
     */
    @SuppressWarnings("cast")
    public Long realmGet$serviceTravelId() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.serviceTravelIdIndex)) {
            return null;
        }
        return (java.lang.Long) proxyState.getRow$realm().getLong(columnInfo.serviceTravelIdIndex);
    }

    /**
     * Writes serviceTravelId; the schema marks it neither indexed nor required, so null is stored
     * as-is.
     */
    public void realmSet$serviceTravelId(Long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.serviceTravelIdIndex, row.getIndex(), true);
            } else {
                row.getTable().setLong(columnInfo.serviceTravelIdIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.serviceTravelIdIndex);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.serviceTravelIdIndex, value);
        }
    }

    /**
     * Returns name straight from its STRING column with no isNull test, since getString already
     * yields null for an empty string cell, as the toString null check below relies on.
     */
    @SuppressWarnings("cast")
    public String realmGet$name() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.nameIndex);
    }

    /**
     * Writes name through setString, or setNull for a null argument, following the construction
     * rules used by every nullable setter.
     */
    public void realmSet$name(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.nameIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.nameIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.nameIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.nameIndex, value);
        }
    }

    /**
     * Returns document from its nullable STRING column.
     */
    @SuppressWarnings("cast")
    public String realmGet$document() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.documentIndex);
    }

    /**
     * Writes document; a null argument clears the cell after construction and is written as a
     * default null during it.
     */
    public void realmSet$document(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.documentIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.documentIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.documentIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.documentIndex, value);
        }
    }

    /**
     * Returns insurance, a nullable BOOLEAN column; unlike the four required boolean fields it
     * tests isNull first so a missing answer comes back as null rather than false.
     */
    @SuppressWarnings("cast")
    public Boolean realmGet$insurance() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.insuranceIndex)) {
            return null;
        }
        return (java.lang.Boolean) proxyState.getRow$realm().getBoolean(columnInfo.insuranceIndex);
    }

    /**
     * Writes insurance; null is allowed here, whereas the required boolean setters take a
     * primitive and cannot receive null.
     */
    public void realmSet$insurance(Boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.insuranceIndex, row.getIndex(), true);
            } else {
                row.getTable().setBoolean(columnInfo.insuranceIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.insuranceIndex);
        } else {
            proxyState.getRow$realm().setBoolean(columnInfo.insuranceIndex, value);
        }
    }

    /**
     * Returns paymentTypeId from its nullable INTEGER column.
     */
    @SuppressWarnings("cast")
    public Long realmGet$paymentTypeId() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.paymentTypeIdIndex)) {
            return null;
        }
        return (java.lang.Long) proxyState.getRow$realm().getLong(columnInfo.paymentTypeIdIndex);
    }

    /**
     * Writes paymentTypeId; a null argument stores null.
     */
    public void realmSet$paymentTypeId(Long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.paymentTypeIdIndex, row.getIndex(), true);
            } else {
                row.getTable().setLong(columnInfo.paymentTypeIdIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.paymentTypeIdIndex);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.paymentTypeIdIndex, value);
        }
    }

    /**
     * Returns ticketTypeId, or null for an empty cell.
     */
    @SuppressWarnings("cast")
    public Long realmGet$ticketTypeId() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.ticketTypeIdIndex)) {
            return null;
        }
        return (java.lang.Long) proxyState.getRow$realm().getLong(columnInfo.ticketTypeIdIndex);
    }

    /**
     * Writes ticketTypeId; during construction it is written only when acceptDefaultValue is true.
     */
    public void realmSet$ticketTypeId(Long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.ticketTypeIdIndex, row.getIndex(), true);
            } else {
                row.getTable().setLong(columnInfo.ticketTypeIdIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.ticketTypeIdIndex);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.ticketTypeIdIndex, value);
        }
    }

    /**
     * Returns seatTypeId from its nullable INTEGER column.
     */
    @SuppressWarnings("cast")
    public Long realmGet$seatTypeId() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.seatTypeIdIndex)) {
            return null;
        }
        return (java.lang.Long) proxyState.getRow$realm().getLong(columnInfo.seatTypeIdIndex);
    }

    /**
     * Writes seatTypeId; null clears the cell.
     */
    public void realmSet$seatTypeId(Long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.seatTypeIdIndex, row.getIndex(), true);
            } else {
                row.getTable().setLong(columnInfo.seatTypeIdIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.seatTypeIdIndex);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.seatTypeIdIndex, value);
        }
    }

    /**
     * Returns state from its nullable STRING column.
     */
    @SuppressWarnings("cast")
    public String realmGet$state() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.stateIndex);
    }

    /**
     * Writes state; a null argument clears the cell.
     */
    public void realmSet$state(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.stateIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.stateIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.stateIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.stateIndex, value);
        }
    }

    /**
     * Returns serie from its nullable STRING column.
     */
    @SuppressWarnings("cast")
    public String realmGet$serie() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.serieIndex);
    }

    /**
     * Writes serie, using the same default-value handling during construction as the other string
     * setters.
     */
    public void realmSet$serie(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.serieIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.serieIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.serieIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.serieIndex, value);
        }
    }

    /**
     * Returns number from its nullable INTEGER column, boxed as Long.
     */
    @SuppressWarnings("cast")
    public Long realmGet$number() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.numberIndex)) {
            return null;
        }
        return (java.lang.Long) proxyState.getRow$realm().getLong(columnInfo.numberIndex);
    }

    /**
     * Writes number; null clears the cell.
     */
    public void realmSet$number(Long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.numberIndex, row.getIndex(), true);
            } else {
                row.getTable().setLong(columnInfo.numberIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.numberIndex);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.numberIndex, value);
        }
    }

    /**
     * Returns companyId, or null when empty.
     */
    @SuppressWarnings("cast")
    public Long realmGet$companyId() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.companyIdIndex)) {
            return null;
        }
        return (java.lang.Long) proxyState.getRow$realm().getLong(columnInfo.companyIdIndex);
    }

    /**
     * Writes companyId; during construction it is dropped when acceptDefaultValue is false.
     */
    public void realmSet$companyId(Long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.companyIdIndex, row.getIndex(), true);
            } else {
                row.getTable().setLong(columnInfo.companyIdIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.companyIdIndex);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.companyIdIndex, value);
        }
    }

    /**
     * Returns ticketCode from its nullable STRING column.
     */
    @SuppressWarnings("cast")
    public String realmGet$ticketCode() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.ticketCodeIndex);
    }

    /**
     * Writes ticketCode; null clears the cell.
     */
    public void realmSet$ticketCode(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.ticketCodeIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.ticketCodeIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.ticketCodeIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.ticketCodeIndex, value);
        }
    }

    /**
     * Returns latitude from a nullable DOUBLE column; the isNull test keeps a missing position
     * distinct from 0.0.
     */
    @SuppressWarnings("cast")
    public Double realmGet$latitude() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.latitudeIndex)) {
            return null;
        }
        return (java.lang.Double) proxyState.getRow$realm().getDouble(columnInfo.latitudeIndex);
    }

    /**
     * Writes latitude with setDouble, or setNull for a null argument.
     */
    public void realmSet$latitude(Double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.latitudeIndex, row.getIndex(), true);
            } else {
                row.getTable().setDouble(columnInfo.latitudeIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.latitudeIndex);
        } else {
            proxyState.getRow$realm().setDouble(columnInfo.latitudeIndex, value);
        }
    }

    /**
     * Returns longitude from its nullable DOUBLE column.
     */
    @SuppressWarnings("cast")
    public Double realmGet$longitude() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.longitudeIndex)) {
            return null;
        }
        return (java.lang.Double) proxyState.getRow$realm().getDouble(columnInfo.longitudeIndex);
    }

    /**
     * Writes longitude; latitude and longitude are independent columns, so one may be null while
     * the other holds a value.
     */
    public void realmSet$longitude(Double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.longitudeIndex, row.getIndex(), true);
            } else {
                row.getTable().setDouble(columnInfo.longitudeIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.longitudeIndex);
        } else {
            proxyState.getRow$realm().setDouble(columnInfo.longitudeIndex, value);
        }
    }

    /**
     * Returns locator from its nullable STRING column.
     */
    @SuppressWarnings("cast")
    public String realmGet$locator() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.locatorIndex);
    }

    /**
     * Writes locator; null clears the cell.
     */
    public void realmSet$locator(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.locatorIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.locatorIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.locatorIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.locatorIndex, value);
        }
    }

    /**
     * Returns gpsTimestamp from its nullable INTEGER column as a Long.
     */
    @SuppressWarnings("cast")
    public Long realmGet$gpsTimestamp() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.gpsTimestampIndex)) {
            return null;
        }
        return (java.lang.Long) proxyState.getRow$realm().getLong(columnInfo.gpsTimestampIndex);
    }

    /**
     * Writes gpsTimestamp; null clears the cell.
     */
    public void realmSet$gpsTimestamp(Long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.gpsTimestampIndex, row.getIndex(), true);
            } else {
                row.getTable().setLong(columnInfo.gpsTimestampIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.gpsTimestampIndex);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.gpsTimestampIndex, value);
        }
    }

    /**
     * Follows the priceInformation link. An empty link returns null; otherwise the Realm builds a
     * TicketPriceInformation bound to the linked row index, with no excluded fields.
     */
    public TicketPriceInformation realmGet$priceInformation() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.priceInformationIndex)) {
            return null;
        }
        return proxyState.getRealm$realm().get(TicketPriceInformation.class, proxyState.getRow$realm().getLink(columnInfo.priceInformationIndex), false, Collections.<String>emptyList());
    }

    /**
     * Points the priceInformation link at another object or clears it. The two branches differ:
     * during construction an unmanaged value is first copied into the Realm, while after
     * construction the value is passed to checkValidObject as is, with no copy attempted.
     */
    public void realmSet$priceInformation(TicketPriceInformation value) {
        if (proxyState.isUnderConstruction()) {
            // When acceptDefaultValue is false, a link value set during construction is discarded
            // like any other field.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // Skipped when the caller listed "priceInformation" in excludeFields, so a link set
            // during construction does not create a row that the caller is about to replace with
            // its own value.
            if (!proxyState.getExcludeFields$realm().contains("priceInformation")) {
                // An unmanaged object cannot be linked to by row index, so it is copied into the
                // Realm first; the cast to Realm means this branch expects the proxy to live in a
                // Realm instance.
                if (value != null && !RealmObject.isManaged(value)) {
                    value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
                }
                final Row row = proxyState.getRow$realm();
                if (value == null) {
                    // A null value clears the link rather than storing a null object.
                    row.nullifyLink(columnInfo.priceInformationIndex);
                } else {
                    // checkValidObject runs before the link is set, so an object that fails its
                    // checks raises an error before this row changes.
                    proxyState.checkValidObject(value);
                    // The link stores the target's row index, read from the target proxy's own
                    // proxyState; the final true marks this as a default-value write.
                    row.getTable().setLink(columnInfo.priceInformationIndex, row.getIndex(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex(), true);
                }
            }
            return;
        }

        // After construction a null value clears the link and returns before the object checks,
        // which would otherwise be handed null.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.priceInformationIndex);
            return;
        }
        proxyState.checkValidObject(value);
        // Links to the value's current row; the value must be a proxy, because the cast to
        // RealmObjectProxy is needed to reach its row.
        proxyState.getRow$realm().setLink(columnInfo.priceInformationIndex, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex());
    }

    /**
     * Returns qrCodeUrl from its nullable STRING column.
     */
    @SuppressWarnings("cast")
    public String realmGet$qrCodeUrl() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.qrCodeUrlIndex);
    }

    /**
     * Writes qrCodeUrl; null clears the cell.
     */
    public void realmSet$qrCodeUrl(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.qrCodeUrlIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.qrCodeUrlIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.qrCodeUrlIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.qrCodeUrlIndex, value);
        }
    }

    /**
     * Returns publicSearchUrl from its nullable STRING column.
     */
    @SuppressWarnings("cast")
    public String realmGet$publicSearchUrl() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.publicSearchUrlIndex);
    }

    /**
     * Writes publicSearchUrl; null clears the cell.
     */
    public void realmSet$publicSearchUrl(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.publicSearchUrlIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.publicSearchUrlIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.publicSearchUrlIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.publicSearchUrlIndex, value);
        }
    }

    /**
     * Returns bpeKey from its nullable STRING column.
     */
    @SuppressWarnings("cast")
    public String realmGet$bpeKey() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.bpeKeyIndex);
    }

    /**
     * Writes bpeKey; the schema marks it neither indexed nor primary, so repeated values across
     * rows are allowed.
     */
    public void realmSet$bpeKey(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.bpeKeyIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.bpeKeyIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.bpeKeyIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.bpeKeyIndex, value);
        }
    }

    /**
     * Returns sellDateTimeString as stored; no date parsing happens here.
     */
    @SuppressWarnings("cast")
    public String realmGet$sellDateTimeString() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.sellDateTimeStringIndex);
    }

    /**
     * Writes sellDateTimeString verbatim; the value is not checked against any date format.
     */
    public void realmSet$sellDateTimeString(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.sellDateTimeStringIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.sellDateTimeStringIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.sellDateTimeStringIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.sellDateTimeStringIndex, value);
        }
    }

    /**
     * Returns sellTimestamp from its nullable INTEGER column as a Long.
     */
    @SuppressWarnings("cast")
    public Long realmGet$sellTimestamp() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.sellTimestampIndex)) {
            return null;
        }
        return (java.lang.Long) proxyState.getRow$realm().getLong(columnInfo.sellTimestampIndex);
    }

    /**
     * Writes sellTimestamp; it is a separate column from sellDateTimeString and nothing here keeps
     * the two in agreement.
     */
    public void realmSet$sellTimestamp(Long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.sellTimestampIndex, row.getIndex(), true);
            } else {
                row.getTable().setLong(columnInfo.sellTimestampIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.sellTimestampIndex);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.sellTimestampIndex, value);
        }
    }

    /**
     * Returns expirationTimestamp, or null when the cell is empty.
     */
    @SuppressWarnings("cast")
    public Long realmGet$expirationTimestamp() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.expirationTimestampIndex)) {
            return null;
        }
        return (java.lang.Long) proxyState.getRow$realm().getLong(columnInfo.expirationTimestampIndex);
    }

    /**
     * Writes expirationTimestamp; null clears the cell.
     */
    public void realmSet$expirationTimestamp(Long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.expirationTimestampIndex, row.getIndex(), true);
            } else {
                row.getTable().setLong(columnInfo.expirationTimestampIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.expirationTimestampIndex);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.expirationTimestampIndex, value);
        }
    }

    /**
     * Returns transmitted from a required BOOLEAN column; the primitive return type works because
     * the column cannot hold null, so no isNull test is needed.
     */
    public boolean realmGet$transmitted() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.transmittedIndex);
    }

    /**
     * Writes transmitted. Because the parameter is a primitive, there is no null branch; JSON
     * input that sends null for this field is rejected before it reaches this method.
     */
    public void realmSet$transmitted(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.transmittedIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.transmittedIndex, value);
    }

    /**
     * Returns canSync from its required BOOLEAN column.
     */
    public boolean realmGet$canSync() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.canSyncIndex);
    }

    /**
     * Writes canSync; like the other required booleans it always receives a concrete true or
     * false.
     */
    public void realmSet$canSync(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.canSyncIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.canSyncIndex, value);
    }

    /**
     * Returns printed from its required BOOLEAN column.
     */
    public boolean realmGet$printed() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.printedIndex);
    }

    /**
     * Writes printed; the construction branch still respects acceptDefaultValue even though the
     * value can never be null.
     */
    public void realmSet$printed(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.printedIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.printedIndex, value);
    }

    /**
     * Returns printCoverOpenCount. The column is a 64-bit INTEGER and the cast keeps its low 32
     * bits, which loses nothing for values written through the Integer setter below; null cells
     * give null.
     */
    @SuppressWarnings("cast")
    public Integer realmGet$printCoverOpenCount() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.printCoverOpenCountIndex)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.printCoverOpenCountIndex);
    }

    /**
     * Writes printCoverOpenCount, widened with longValue() because the column stores 64-bit
     * integers; for example 3 is stored as 3L.
     */
    public void realmSet$printCoverOpenCount(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.printCoverOpenCountIndex, row.getIndex(), true);
            } else {
                row.getTable().setLong(columnInfo.printCoverOpenCountIndex, row.getIndex(), value.longValue(), true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.printCoverOpenCountIndex);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.printCoverOpenCountIndex, value.longValue());
        }
    }

    /**
     * Returns bpeXmlBase64 as stored in its nullable STRING column; no decoding happens here.
     */
    @SuppressWarnings("cast")
    public String realmGet$bpeXmlBase64() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.bpeXmlBase64Index);
    }

    /**
     * Writes bpeXmlBase64 unchanged; null clears the cell.
     */
    public void realmSet$bpeXmlBase64(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.bpeXmlBase64Index, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.bpeXmlBase64Index, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.bpeXmlBase64Index);
        } else {
            proxyState.getRow$realm().setString(columnInfo.bpeXmlBase64Index, value);
        }
    }

    /**
     * Returns departureDateTimeString as stored; it is not parsed.
     */
    @SuppressWarnings("cast")
    public String realmGet$departureDateTimeString() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.departureDateTimeStringIndex);
    }

    /**
     * Writes departureDateTimeString; null clears the cell.
     */
    public void realmSet$departureDateTimeString(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.departureDateTimeStringIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.departureDateTimeStringIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.departureDateTimeStringIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.departureDateTimeStringIndex, value);
        }
    }

    /**
     * Returns soldInOlderVersion from its required BOOLEAN column.
     */
    public boolean realmGet$soldInOlderVersion() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.soldInOlderVersionIndex);
    }

    /**
     * Writes soldInOlderVersion; the primitive parameter means the row never receives null through
     * this setter.
     */
    public void realmSet$soldInOlderVersion(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.soldInOlderVersionIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.soldInOlderVersionIndex, value);
    }

    /**
     * Built once at class load and shared; static initialisers run in source order, so this runs
     * after FIELD_NAMES is filled.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    // Arguments after the type: isPrimaryKey, isIndexed, isRequired
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // Lists the 36 persisted properties in the same order as FIELD_NAMES and TicketColumnInfo;
        // the 36 matches that count and the 0 means no other kind of property is declared.
        final OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("Ticket", 36, 0);
        // The primary key is a STRING that is also indexed and marked required, which is why the
        // JSON readers insist the key field is present.
        builder.addPersistedProperty("primaryKey", RealmFieldType.STRING, true, true, true);
        // The nullable wrapper-typed fields are declared not required, which lets their setters
        // store null.
        builder.addPersistedProperty("sellerId", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("originLegStopId", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("destinationLegStopId", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("originLegStopTicketId", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("destinationLegStopTicketId", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("serviceTravelId", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("name", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("document", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("insurance", RealmFieldType.BOOLEAN, false, false, false);
        builder.addPersistedProperty("paymentTypeId", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("ticketTypeId", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("seatTypeId", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("state", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("serie", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("number", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("companyId", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("ticketCode", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("latitude", RealmFieldType.DOUBLE, false, false, false);
        builder.addPersistedProperty("longitude", RealmFieldType.DOUBLE, false, false, false);
        builder.addPersistedProperty("locator", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("gpsTimestamp", RealmFieldType.INTEGER, false, false, false);
        // The only link property; it points at the TicketPriceInformation table, whose rows are
        // created and copied through TicketPriceInformationRealmProxy.
        builder.addPersistedLinkProperty("priceInformation", RealmFieldType.OBJECT, "TicketPriceInformation");
        builder.addPersistedProperty("qrCodeUrl", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("publicSearchUrl", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("bpeKey", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("sellDateTimeString", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("sellTimestamp", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("expirationTimestamp", RealmFieldType.INTEGER, false, false, false);
        // transmitted, canSync, printed and soldInOlderVersion are the required booleans; their
        // accessors use primitive boolean and the JSON readers throw on a null for them.
        builder.addPersistedProperty("transmitted", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("canSync", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("printed", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("printCoverOpenCount", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("bpeXmlBase64", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("departureDateTimeString", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("soldInOlderVersion", RealmFieldType.BOOLEAN, false, false, true);
        // The resulting schema is what getExpectedObjectSchemaInfo returns for checks against the
        // stored schema.
        return builder.build();
    }

    /**
     * Returns the shared schema description built at class load; every call returns the same
     * instance.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Resolves column indices against the schema passed in, creating a new TicketColumnInfo on
     * each call.
     */
    public static TicketColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new TicketColumnInfo(schemaInfo);
    }

    /**
     * The table name used throughout this class; it must match the name given to
     * getObjectSchemaInfo and the schema builder.
     */
    public static String getSimpleClassName() {
        return "Ticket";
    }

    /**
     * Returns the shared unmodifiable list, so callers cannot change the order that the rest of
     * the class depends on.
     */
    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Fills a managed Ticket from a JSONObject. With update true and an existing row for the key,
     * that row is rewritten; otherwise a new row is created, and the call throws
     * IllegalArgumentException if "primaryKey" is missing. Fields absent from the JSON are left
     * alone, JSON nulls clear nullable fields, and a null for a required boolean throws after
     * earlier fields have already been written. For example {"primaryKey":"A1","canSync":null}
     * creates row A1 and then throws.
     */
    @SuppressWarnings("cast")
    public static Ticket createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Holds at most the one name "priceInformation"; it is passed to createObjectInternal so
        // that field is not set during construction.
        final List<String> excludeFields = new ArrayList<String>(1);
        TicketRealmProxy obj = null;
        // The lookup runs only in update mode; with update false a row with the same key is not
        // looked for here and creation is left to createObjectInternal.
        if (update) {
            Table table = realm.getTable(Ticket.class);
            final long pkColumnIndex = ((TicketColumnInfo) realm.getSchema().getColumnInfo(Ticket.class)).primaryKeyIndex;
            long rowIndex = Table.NO_MATCH;
            // A JSON null key never matches, so rowIndex stays NO_MATCH and the code falls through
            // to creating a row.
            if (!json.isNull("primaryKey")) {
                rowIndex = table.findFirstString(pkColumnIndex, json.getString("primaryKey"));
            }
            // A match means the JSON updates that row in place instead of creating a new one.
            if (rowIndex != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    // The fourth argument, false, is acceptDefaultValue: setter calls made while
                    // the proxy is built are dropped, so the existing row keeps its stored values
                    // until the JSON fields below are applied.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(Ticket.class), false, Collections.<String> emptyList());
                    // The constructor reads the context set just above; it must run before the
                    // finally block clears it.
                    obj = new TicketRealmProxy();
                } finally {
                    // Clearing in finally keeps the context from leaking into a later construction
                    // on this thread even if construction throws.
                    objectContext.clear();
                }
            }
        }
        // Reached with update false, or with update true when no row had this key.
        if (obj == null) {
            // Listing the link as excluded stops any default priceInformation from being set
            // during construction, because the JSON below supplies its own value or null.
            if (json.has("priceInformation")) {
                excludeFields.add("priceInformation");
            }
            if (json.has("primaryKey")) {
                if (json.isNull("primaryKey")) {
                    // A JSON null key is passed to createObjectInternal as null; the third
                    // argument, true, lets defaults set during construction be written.
                    obj = (TicketRealmProxy) realm.createObjectInternal(Ticket.class, null, true, excludeFields);
                } else {
                    obj = (TicketRealmProxy) realm.createObjectInternal(Ticket.class, json.getString("primaryKey"), true, excludeFields);
                }
            } else {
                // "primaryKey" must be present, even if null; without it no row can be created.
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'primaryKey'.");
            }
        }
        // Field setters are called through the interface; after construction they write straight
        // to the row through proxyState.
        final TicketRealmProxyInterface objProxy = (TicketRealmProxyInterface) obj;
        // Each block below follows one rule: a missing key leaves the field as it is, a JSON null
        // clears it, and any other value is converted and written.
        if (json.has("sellerId")) {
            if (json.isNull("sellerId")) {
                objProxy.realmSet$sellerId(null);
            } else {
                // getLong converts the JSON value to a long, which is then boxed to the Long the
                // setter takes.
                objProxy.realmSet$sellerId((long) json.getLong("sellerId"));
            }
        }
        if (json.has("originLegStopId")) {
            if (json.isNull("originLegStopId")) {
                objProxy.realmSet$originLegStopId(null);
            } else {
                objProxy.realmSet$originLegStopId((long) json.getLong("originLegStopId"));
            }
        }
        if (json.has("destinationLegStopId")) {
            if (json.isNull("destinationLegStopId")) {
                objProxy.realmSet$destinationLegStopId(null);
            } else {
                objProxy.realmSet$destinationLegStopId((long) json.getLong("destinationLegStopId"));
            }
        }
        if (json.has("originLegStopTicketId")) {
            if (json.isNull("originLegStopTicketId")) {
                objProxy.realmSet$originLegStopTicketId(null);
            } else {
                objProxy.realmSet$originLegStopTicketId((long) json.getLong("originLegStopTicketId"));
            }
        }
        if (json.has("destinationLegStopTicketId")) {
            if (json.isNull("destinationLegStopTicketId")) {
                objProxy.realmSet$destinationLegStopTicketId(null);
            } else {
                objProxy.realmSet$destinationLegStopTicketId((long) json.getLong("destinationLegStopTicketId"));
            }
        }
        if (json.has("serviceTravelId")) {
            if (json.isNull("serviceTravelId")) {
                objProxy.realmSet$serviceTravelId(null);
            } else {
                objProxy.realmSet$serviceTravelId((long) json.getLong("serviceTravelId"));
            }
        }
        if (json.has("name")) {
            if (json.isNull("name")) {
                objProxy.realmSet$name(null);
            } else {
                objProxy.realmSet$name((String) json.getString("name"));
            }
        }
        if (json.has("document")) {
            if (json.isNull("document")) {
                objProxy.realmSet$document(null);
            } else {
                objProxy.realmSet$document((String) json.getString("document"));
            }
        }
        if (json.has("insurance")) {
            if (json.isNull("insurance")) {
                objProxy.realmSet$insurance(null);
            } else {
                // insurance accepts null here because its column is nullable, unlike the four
                // required booleans further down.
                objProxy.realmSet$insurance((boolean) json.getBoolean("insurance"));
            }
        }
        if (json.has("paymentTypeId")) {
            if (json.isNull("paymentTypeId")) {
                objProxy.realmSet$paymentTypeId(null);
            } else {
                objProxy.realmSet$paymentTypeId((long) json.getLong("paymentTypeId"));
            }
        }
        if (json.has("ticketTypeId")) {
            if (json.isNull("ticketTypeId")) {
                objProxy.realmSet$ticketTypeId(null);
            } else {
                objProxy.realmSet$ticketTypeId((long) json.getLong("ticketTypeId"));
            }
        }
        if (json.has("seatTypeId")) {
            if (json.isNull("seatTypeId")) {
                objProxy.realmSet$seatTypeId(null);
            } else {
                objProxy.realmSet$seatTypeId((long) json.getLong("seatTypeId"));
            }
        }
        if (json.has("state")) {
            if (json.isNull("state")) {
                objProxy.realmSet$state(null);
            } else {
                objProxy.realmSet$state((String) json.getString("state"));
            }
        }
        if (json.has("serie")) {
            if (json.isNull("serie")) {
                objProxy.realmSet$serie(null);
            } else {
                objProxy.realmSet$serie((String) json.getString("serie"));
            }
        }
        if (json.has("number")) {
            if (json.isNull("number")) {
                objProxy.realmSet$number(null);
            } else {
                objProxy.realmSet$number((long) json.getLong("number"));
            }
        }
        if (json.has("companyId")) {
            if (json.isNull("companyId")) {
                objProxy.realmSet$companyId(null);
            } else {
                objProxy.realmSet$companyId((long) json.getLong("companyId"));
            }
        }
        if (json.has("ticketCode")) {
            if (json.isNull("ticketCode")) {
                objProxy.realmSet$ticketCode(null);
            } else {
                objProxy.realmSet$ticketCode((String) json.getString("ticketCode"));
            }
        }
        if (json.has("latitude")) {
            if (json.isNull("latitude")) {
                objProxy.realmSet$latitude(null);
            } else {
                // getDouble converts the JSON number; the result is boxed to the Double the setter
                // takes.
                objProxy.realmSet$latitude((double) json.getDouble("latitude"));
            }
        }
        if (json.has("longitude")) {
            if (json.isNull("longitude")) {
                objProxy.realmSet$longitude(null);
            } else {
                objProxy.realmSet$longitude((double) json.getDouble("longitude"));
            }
        }
        if (json.has("locator")) {
            if (json.isNull("locator")) {
                objProxy.realmSet$locator(null);
            } else {
                objProxy.realmSet$locator((String) json.getString("locator"));
            }
        }
        if (json.has("gpsTimestamp")) {
            if (json.isNull("gpsTimestamp")) {
                objProxy.realmSet$gpsTimestamp(null);
            } else {
                objProxy.realmSet$gpsTimestamp((long) json.getLong("gpsTimestamp"));
            }
        }
        // A nested object goes through TicketPriceInformationRealmProxy with the same update flag,
        // so it is created or updated by its own rules before this Ticket links to it.
        if (json.has("priceInformation")) {
            if (json.isNull("priceInformation")) {
                objProxy.realmSet$priceInformation(null);
            } else {
                // The nested reader returns a managed object, so the setter below can link to its
                // row directly.
                TicketPriceInformation priceInformationObj = TicketPriceInformationRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("priceInformation"), update);
                objProxy.realmSet$priceInformation(priceInformationObj);
            }
        }
        if (json.has("qrCodeUrl")) {
            if (json.isNull("qrCodeUrl")) {
                objProxy.realmSet$qrCodeUrl(null);
            } else {
                objProxy.realmSet$qrCodeUrl((String) json.getString("qrCodeUrl"));
            }
        }
        if (json.has("publicSearchUrl")) {
            if (json.isNull("publicSearchUrl")) {
                objProxy.realmSet$publicSearchUrl(null);
            } else {
                objProxy.realmSet$publicSearchUrl((String) json.getString("publicSearchUrl"));
            }
        }
        if (json.has("bpeKey")) {
            if (json.isNull("bpeKey")) {
                objProxy.realmSet$bpeKey(null);
            } else {
                objProxy.realmSet$bpeKey((String) json.getString("bpeKey"));
            }
        }
        if (json.has("sellDateTimeString")) {
            if (json.isNull("sellDateTimeString")) {
                objProxy.realmSet$sellDateTimeString(null);
            } else {
                objProxy.realmSet$sellDateTimeString((String) json.getString("sellDateTimeString"));
            }
        }
        if (json.has("sellTimestamp")) {
            if (json.isNull("sellTimestamp")) {
                objProxy.realmSet$sellTimestamp(null);
            } else {
                objProxy.realmSet$sellTimestamp((long) json.getLong("sellTimestamp"));
            }
        }
        if (json.has("expirationTimestamp")) {
            if (json.isNull("expirationTimestamp")) {
                objProxy.realmSet$expirationTimestamp(null);
            } else {
                objProxy.realmSet$expirationTimestamp((long) json.getLong("expirationTimestamp"));
            }
        }
        // The required booleans treat a JSON null as an error rather than clearing the value,
        // because their columns cannot hold null.
        if (json.has("transmitted")) {
            if (json.isNull("transmitted")) {
                // Fields handled before this point have already been written, so the exception
                // leaves a partly filled row in the current write.
                throw new IllegalArgumentException("Trying to set non-nullable field 'transmitted' to null.");
            } else {
                objProxy.realmSet$transmitted((boolean) json.getBoolean("transmitted"));
            }
        }
        if (json.has("canSync")) {
            if (json.isNull("canSync")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'canSync' to null.");
            } else {
                objProxy.realmSet$canSync((boolean) json.getBoolean("canSync"));
            }
        }
        if (json.has("printed")) {
            if (json.isNull("printed")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'printed' to null.");
            } else {
                objProxy.realmSet$printed((boolean) json.getBoolean("printed"));
            }
        }
        if (json.has("printCoverOpenCount")) {
            if (json.isNull("printCoverOpenCount")) {
                objProxy.realmSet$printCoverOpenCount(null);
            } else {
                // getInt reads the value as a 32-bit int to match the Integer setter.
                objProxy.realmSet$printCoverOpenCount((int) json.getInt("printCoverOpenCount"));
            }
        }
        if (json.has("bpeXmlBase64")) {
            if (json.isNull("bpeXmlBase64")) {
                objProxy.realmSet$bpeXmlBase64(null);
            } else {
                objProxy.realmSet$bpeXmlBase64((String) json.getString("bpeXmlBase64"));
            }
        }
        if (json.has("departureDateTimeString")) {
            if (json.isNull("departureDateTimeString")) {
                objProxy.realmSet$departureDateTimeString(null);
            } else {
                objProxy.realmSet$departureDateTimeString((String) json.getString("departureDateTimeString"));
            }
        }
        if (json.has("soldInOlderVersion")) {
            if (json.isNull("soldInOlderVersion")) {
                // Same rule as the other required booleans: a JSON null throws.
                throw new IllegalArgumentException("Trying to set non-nullable field 'soldInOlderVersion' to null.");
            } else {
                objProxy.realmSet$soldInOlderVersion((boolean) json.getBoolean("soldInOlderVersion"));
            }
        }
        // Returns the managed proxy, whether it wraps an existing row or a newly created one.
        return obj;
    }

    /**
     * Reads one JSON object from a stream into an unmanaged Ticket and then copies it into the
     * Realm. Unlike createOrUpdateUsingJsonObject it never updates an existing row, and unknown
     * names are skipped. For example {"primaryKey":"A1","extra":5} skips "extra" and inserts A1,
     * while {"name":"x"} throws once the object has been read.
     */
    @SuppressWarnings("cast")
    public static Ticket createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // Built as a plain Ticket, so the setters below fill Java fields and nothing touches the
        // database until copyToRealm.
        final Ticket obj = new Ticket();
        // The cast requires the plain Ticket to implement TicketRealmProxyInterface as well.
        final TicketRealmProxyInterface objProxy = (TicketRealmProxyInterface) obj;
        // Tracks whether "primaryKey" appeared at all, even with a null value; its absence is
        // reported only after the whole object has been read.
        boolean hasPrimaryKey = false;
        // The reader must be positioned at the start of an object; endObject below consumes the
        // closing brace.
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            // String comparisons run in the same order as the schema, and the first match wins.
            if (name.equals("primaryKey")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$primaryKey((String) reader.nextString());
                } else {
                    // A JSON null must still be consumed from the stream before the field is set,
                    // or the next nextName call would find the null token.
                    reader.skipValue();
                    objProxy.realmSet$primaryKey(null);
                }
                // Set for a null key too; only a missing key triggers the exception below.
                hasPrimaryKey = true;
            } else if (name.equals("sellerId")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$sellerId((long) reader.nextLong());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$sellerId(null);
                }
            } else if (name.equals("originLegStopId")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$originLegStopId((long) reader.nextLong());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$originLegStopId(null);
                }
            } else if (name.equals("destinationLegStopId")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$destinationLegStopId((long) reader.nextLong());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$destinationLegStopId(null);
                }
            } else if (name.equals("originLegStopTicketId")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$originLegStopTicketId((long) reader.nextLong());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$originLegStopTicketId(null);
                }
            } else if (name.equals("destinationLegStopTicketId")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$destinationLegStopTicketId((long) reader.nextLong());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$destinationLegStopTicketId(null);
                }
            } else if (name.equals("serviceTravelId")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$serviceTravelId((long) reader.nextLong());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$serviceTravelId(null);
                }
            } else if (name.equals("name")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$name((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$name(null);
                }
            } else if (name.equals("document")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$document((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$document(null);
                }
            } else if (name.equals("insurance")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$insurance((boolean) reader.nextBoolean());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$insurance(null);
                }
            } else if (name.equals("paymentTypeId")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$paymentTypeId((long) reader.nextLong());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$paymentTypeId(null);
                }
            } else if (name.equals("ticketTypeId")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$ticketTypeId((long) reader.nextLong());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$ticketTypeId(null);
                }
            } else if (name.equals("seatTypeId")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$seatTypeId((long) reader.nextLong());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$seatTypeId(null);
                }
            } else if (name.equals("state")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$state((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$state(null);
                }
            } else if (name.equals("serie")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$serie((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$serie(null);
                }
            } else if (name.equals("number")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$number((long) reader.nextLong());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$number(null);
                }
            } else if (name.equals("companyId")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$companyId((long) reader.nextLong());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$companyId(null);
                }
            } else if (name.equals("ticketCode")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$ticketCode((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$ticketCode(null);
                }
            } else if (name.equals("latitude")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$latitude((double) reader.nextDouble());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$latitude(null);
                }
            } else if (name.equals("longitude")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$longitude((double) reader.nextDouble());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$longitude(null);
                }
            } else if (name.equals("locator")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$locator((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$locator(null);
                }
            } else if (name.equals("gpsTimestamp")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$gpsTimestamp((long) reader.nextLong());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$gpsTimestamp(null);
                }
            } else if (name.equals("priceInformation")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$priceInformation(null);
                } else {
                    // The nested reader consumes the whole priceInformation object from the stream
                    // and returns the object to link.
                    TicketPriceInformation priceInformationObj = TicketPriceInformationRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$priceInformation(priceInformationObj);
                }
            } else if (name.equals("qrCodeUrl")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$qrCodeUrl((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$qrCodeUrl(null);
                }
            } else if (name.equals("publicSearchUrl")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$publicSearchUrl((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$publicSearchUrl(null);
                }
            } else if (name.equals("bpeKey")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$bpeKey((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$bpeKey(null);
                }
            } else if (name.equals("sellDateTimeString")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$sellDateTimeString((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$sellDateTimeString(null);
                }
            } else if (name.equals("sellTimestamp")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$sellTimestamp((long) reader.nextLong());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$sellTimestamp(null);
                }
            } else if (name.equals("expirationTimestamp")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$expirationTimestamp((long) reader.nextLong());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$expirationTimestamp(null);
                }
            } else if (name.equals("transmitted")) {
                // For required booleans the null token is consumed and then rejected; the stream
                // is left positioned at the next name, but the method stops at the exception.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'transmitted' to null.");
                } else {
                    objProxy.realmSet$transmitted((boolean) reader.nextBoolean());
                }
            } else if (name.equals("canSync")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'canSync' to null.");
                } else {
                    objProxy.realmSet$canSync((boolean) reader.nextBoolean());
                }
            } else if (name.equals("printed")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'printed' to null.");
                } else {
                    objProxy.realmSet$printed((boolean) reader.nextBoolean());
                }
            } else if (name.equals("printCoverOpenCount")) {
                if (reader.peek() != JsonToken.NULL) {
                    // nextInt reads the value as a 32-bit int, matching the Integer field.
                    objProxy.realmSet$printCoverOpenCount((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$printCoverOpenCount(null);
                }
            } else if (name.equals("bpeXmlBase64")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$bpeXmlBase64((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$bpeXmlBase64(null);
                }
            } else if (name.equals("departureDateTimeString")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$departureDateTimeString((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$departureDateTimeString(null);
                }
            } else if (name.equals("soldInOlderVersion")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'soldInOlderVersion' to null.");
                } else {
                    objProxy.realmSet$soldInOlderVersion((boolean) reader.nextBoolean());
                }
            } else {
                // Unknown names are skipped along with their whole value, nested objects included,
                // so extra JSON fields are tolerated.
                reader.skipValue();
            }
        }
        // Consumes the closing brace so the caller's reader is positioned after this object.
        reader.endObject();
        // Checked only after the whole object is read, so a missing key is reported with the
        // stream already past the object.
        if (!hasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'primaryKey'.");
        }
        // copyToRealm inserts the unmanaged object and returns the managed copy; whether a
        // clashing key fails is decided there, not here.
        return realm.copyToRealm(obj);
    }

    /**
     * Turns any Ticket into a managed Ticket of this Realm. An object already managed by a Realm
     * at this path comes back unchanged; one from a Realm on another thread is rejected;
     * otherwise, with update true and a row holding the same key, that row is overwritten by
     * update, and in every other case copy makes a new row. The cache maps each source object to
     * its result for the whole operation.
     */
    public static Ticket copyOrUpdate(Realm realm, Ticket object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy realmObjectProxy = (RealmObjectProxy)object;
            // A proxy with no Realm is treated like an unmanaged object and copied below.
            if (realmObjectProxy.realmGet$proxyState().getRealm$realm() != null) {
                final BaseRealm otherRealm = realmObjectProxy.realmGet$proxyState().getRealm$realm();
                // Realm objects are bound to the thread of their Realm instance, so copying across
                // threads is refused.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // Same file and same thread means the object already lives in this Realm, so it is
                // returned unchanged; a Realm at another path falls through and is copied.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // A source already handled in this operation returns its earlier result, which keeps a
        // linked object reached twice from producing two rows.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (Ticket) cachedRealmObject;
        }

        TicketRealmProxy realmObject = null;
        // Starts as the caller's flag and turns false if no row has this key, sending the call to
        // copy instead.
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(Ticket.class);
            final long pkColumnIndex = ((TicketColumnInfo) realm.getSchema().getColumnInfo(Ticket.class)).primaryKeyIndex;
            final String pkValue = ((TicketRealmProxyInterface) object).realmGet$primaryKey();
            // Looks up the row by the source's primary key string.
            final long rowIndex = table.findFirstString(pkColumnIndex, pkValue);
            // No matching row: an update is impossible, so a new row is made by copy below.
            if (rowIndex == Table.NO_MATCH) {
                canUpdate = false;
            } else {
                try {
                    // acceptDefaultValue is false, so setter calls during construction are dropped
                    // and the existing row keeps its values until update overwrites them.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(Ticket.class), false, Collections.<String> emptyList());
                    realmObject = new TicketRealmProxy();
                    // Cached before update runs, so if the price information graph leads back to
                    // this source object it resolves to this proxy instead of recursing.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    // Cleared in finally so no stale context is left on this thread.
                    objectContext.clear();
                }
            }
        }
        // update overwrites every field but the key on the found row; copy creates a new row with
        // the source's key.
        if (canUpdate) {
            return update(realm, realmObject, object, cache);
        } else {
            return copy(realm, object, update, cache);
        }
    }

    /**
     * Creates a new row with the source's primary key and copies each field across through the
     * setters. The source is read through TicketRealmProxyInterface, so it may be unmanaged or a
     * proxy from another Realm.
     */
    public static Ticket copy(Realm realm, Ticket newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // Returns the earlier result when this source was already copied during the same
        // operation.
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (Ticket) cachedRealmObject;
        }
        // acceptDefaultValue false means setter calls made during construction are dropped, so the
        // new row holds only its key before the explicit copy below.
        Ticket realmObject = realm.createObjectInternal(Ticket.class, ((TicketRealmProxyInterface) newObject).realmGet$primaryKey(), false, Collections.<String>emptyList());
        // Caching happens before the fields are copied so that a cycle through priceInformation
        // back to newObject finds this row instead of creating another.
        cache.put(newObject, (RealmObjectProxy) realmObject);
        TicketRealmProxyInterface realmObjectSource = (TicketRealmProxyInterface) newObject;
        TicketRealmProxyInterface realmObjectCopy = (TicketRealmProxyInterface) realmObject;

        // The primary key is not copied again; it was fixed by createObjectInternal and its setter
        // would throw.
        realmObjectCopy.realmSet$sellerId(realmObjectSource.realmGet$sellerId());
        realmObjectCopy.realmSet$originLegStopId(realmObjectSource.realmGet$originLegStopId());
        realmObjectCopy.realmSet$destinationLegStopId(realmObjectSource.realmGet$destinationLegStopId());
        realmObjectCopy.realmSet$originLegStopTicketId(realmObjectSource.realmGet$originLegStopTicketId());
        realmObjectCopy.realmSet$destinationLegStopTicketId(realmObjectSource.realmGet$destinationLegStopTicketId());
        realmObjectCopy.realmSet$serviceTravelId(realmObjectSource.realmGet$serviceTravelId());
        realmObjectCopy.realmSet$name(realmObjectSource.realmGet$name());
        realmObjectCopy.realmSet$document(realmObjectSource.realmGet$document());
        realmObjectCopy.realmSet$insurance(realmObjectSource.realmGet$insurance());
        realmObjectCopy.realmSet$paymentTypeId(realmObjectSource.realmGet$paymentTypeId());
        realmObjectCopy.realmSet$ticketTypeId(realmObjectSource.realmGet$ticketTypeId());
        realmObjectCopy.realmSet$seatTypeId(realmObjectSource.realmGet$seatTypeId());
        realmObjectCopy.realmSet$state(realmObjectSource.realmGet$state());
        realmObjectCopy.realmSet$serie(realmObjectSource.realmGet$serie());
        realmObjectCopy.realmSet$number(realmObjectSource.realmGet$number());
        realmObjectCopy.realmSet$companyId(realmObjectSource.realmGet$companyId());
        realmObjectCopy.realmSet$ticketCode(realmObjectSource.realmGet$ticketCode());
        realmObjectCopy.realmSet$latitude(realmObjectSource.realmGet$latitude());
        realmObjectCopy.realmSet$longitude(realmObjectSource.realmGet$longitude());
        realmObjectCopy.realmSet$locator(realmObjectSource.realmGet$locator());
        realmObjectCopy.realmSet$gpsTimestamp(realmObjectSource.realmGet$gpsTimestamp());

        // The link is copied as an object graph: null clears it, a cached target is reused, and
        // anything else is copied or updated in turn with the same update flag and cache.
        TicketPriceInformation priceInformationObj = realmObjectSource.realmGet$priceInformation();
        if (priceInformationObj == null) {
            realmObjectCopy.realmSet$priceInformation(null);
        } else {
            // The cache maps source objects to their managed results, so a price information
            // object shared by two Tickets in one operation is linked, not copied twice.
            TicketPriceInformation cachepriceInformation = (TicketPriceInformation) cache.get(priceInformationObj);
            if (cachepriceInformation != null) {
               realmObjectCopy.realmSet$priceInformation(cachepriceInformation);
            } else {
               realmObjectCopy.realmSet$priceInformation(TicketPriceInformationRealmProxy.copyOrUpdate(realm, priceInformationObj, update, cache));
           }
        }

        realmObjectCopy.realmSet$qrCodeUrl(realmObjectSource.realmGet$qrCodeUrl());
        realmObjectCopy.realmSet$publicSearchUrl(realmObjectSource.realmGet$publicSearchUrl());
        realmObjectCopy.realmSet$bpeKey(realmObjectSource.realmGet$bpeKey());
        realmObjectCopy.realmSet$sellDateTimeString(realmObjectSource.realmGet$sellDateTimeString());
        realmObjectCopy.realmSet$sellTimestamp(realmObjectSource.realmGet$sellTimestamp());
        realmObjectCopy.realmSet$expirationTimestamp(realmObjectSource.realmGet$expirationTimestamp());
        // The required booleans come back as primitives, so they are copied with no null handling.
        realmObjectCopy.realmSet$transmitted(realmObjectSource.realmGet$transmitted());
        realmObjectCopy.realmSet$canSync(realmObjectSource.realmGet$canSync());
        realmObjectCopy.realmSet$printed(realmObjectSource.realmGet$printed());
        realmObjectCopy.realmSet$printCoverOpenCount(realmObjectSource.realmGet$printCoverOpenCount());
        realmObjectCopy.realmSet$bpeXmlBase64(realmObjectSource.realmGet$bpeXmlBase64());
        realmObjectCopy.realmSet$departureDateTimeString(realmObjectSource.realmGet$departureDateTimeString());
        realmObjectCopy.realmSet$soldInOlderVersion(realmObjectSource.realmGet$soldInOlderVersion());
        // Returns the managed copy, which is also stored in the cache under the source object.
        return realmObject;
    }

    /**
     * Writes one Ticket straight to the table through native setters and returns its row index. A
     * new row is created for the key, and an existing row with the same key raises the duplicate
     * key exception; nullable fields that are null are not written at all, so they keep whatever
     * the new row holds. The cache maps each written object to its row index so linked objects are
     * written once.
     */
    public static long insert(Realm realm, Ticket object, Map<RealmModel, Long> cache) {
        // An object already managed by a Realm at this path is not written again; its current row
        // index is returned.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(Ticket.class);
        // The raw native pointer lets the static Table.native* setters below write without going
        // through Row objects.
        long tableNativePtr = table.getNativePtr();
        TicketColumnInfo columnInfo = (TicketColumnInfo) realm.getSchema().getColumnInfo(Ticket.class);
        // Same index as columnInfo.primaryKeyIndex; it is fetched from the schema a second time.
        long pkColumnIndex = ((TicketColumnInfo) realm.getSchema().getColumnInfo(Ticket.class)).primaryKeyIndex;
        long rowIndex = Table.NO_MATCH;
        // Held as Object so the same value can go to findFirstString as a String and to
        // createRowWithPrimaryKey unchanged.
        Object primaryKeyValue = ((TicketRealmProxyInterface) object).realmGet$primaryKey();
        if (primaryKeyValue != null) {
            // A null key skips the search, so rowIndex stays NO_MATCH and a row is created with a
            // null key.
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, (String)primaryKeyValue);
        }
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        } else {
            // insert does not overwrite: a second Ticket with key "A1" reaches this call and
            // throws instead of replacing the first.
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // Recorded before the fields are written so that a link reaching this object again during
        // the price information insert resolves to this row.
        cache.put(object, rowIndex);
        Long sellerIdValue = ((TicketRealmProxyInterface) object).realmGet$sellerId();
        // Nulls are skipped rather than written with nativeSetNull, since the row was just
        // created; insertOrUpdate cannot skip them because its row may already hold data.
        if (sellerIdValue != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.sellerIdIndex, rowIndex, sellerIdValue, false);
        }
        Long originLegStopIdValue = ((TicketRealmProxyInterface) object).realmGet$originLegStopId();
        if (originLegStopIdValue != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.originLegStopIdIndex, rowIndex, originLegStopIdValue, false);
        }
        Long destinationLegStopIdValue = ((TicketRealmProxyInterface) object).realmGet$destinationLegStopId();
        if (destinationLegStopIdValue != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.destinationLegStopIdIndex, rowIndex, destinationLegStopIdValue, false);
        }
        Long originLegStopTicketIdValue = ((TicketRealmProxyInterface) object).realmGet$originLegStopTicketId();
        if (originLegStopTicketIdValue != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.originLegStopTicketIdIndex, rowIndex, originLegStopTicketIdValue, false);
        }
        Long destinationLegStopTicketIdValue = ((TicketRealmProxyInterface) object).realmGet$destinationLegStopTicketId();
        if (destinationLegStopTicketIdValue != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.destinationLegStopTicketIdIndex, rowIndex, destinationLegStopTicketIdValue, false);
        }
        Long serviceTravelIdValue = ((TicketRealmProxyInterface) object).realmGet$serviceTravelId();
        if (serviceTravelIdValue != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.serviceTravelIdIndex, rowIndex, serviceTravelIdValue, false);
        }
        String nameValue = ((TicketRealmProxyInterface) object).realmGet$name();
        if (nameValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nameIndex, rowIndex, nameValue, false);
        }
        String documentValue = ((TicketRealmProxyInterface) object).realmGet$document();
        if (documentValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.documentIndex, rowIndex, documentValue, false);
        }
        Boolean insuranceValue = ((TicketRealmProxyInterface) object).realmGet$insurance();
        if (insuranceValue != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.insuranceIndex, rowIndex, insuranceValue, false);
        }
        Long paymentTypeIdValue = ((TicketRealmProxyInterface) object).realmGet$paymentTypeId();
        if (paymentTypeIdValue != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.paymentTypeIdIndex, rowIndex, paymentTypeIdValue, false);
        }
        Long ticketTypeIdValue = ((TicketRealmProxyInterface) object).realmGet$ticketTypeId();
        if (ticketTypeIdValue != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.ticketTypeIdIndex, rowIndex, ticketTypeIdValue, false);
        }
        Long seatTypeIdValue = ((TicketRealmProxyInterface) object).realmGet$seatTypeId();
        if (seatTypeIdValue != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.seatTypeIdIndex, rowIndex, seatTypeIdValue, false);
        }
        String stateValue = ((TicketRealmProxyInterface) object).realmGet$state();
        if (stateValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.stateIndex, rowIndex, stateValue, false);
        }
        String serieValue = ((TicketRealmProxyInterface) object).realmGet$serie();
        if (serieValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.serieIndex, rowIndex, serieValue, false);
        }
        Long numberValue = ((TicketRealmProxyInterface) object).realmGet$number();
        if (numberValue != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.numberIndex, rowIndex, numberValue, false);
        }
        Long companyIdValue = ((TicketRealmProxyInterface) object).realmGet$companyId();
        if (companyIdValue != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.companyIdIndex, rowIndex, companyIdValue, false);
        }
        String ticketCodeValue = ((TicketRealmProxyInterface) object).realmGet$ticketCode();
        if (ticketCodeValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.ticketCodeIndex, rowIndex, ticketCodeValue, false);
        }
        Double latitudeValue = ((TicketRealmProxyInterface) object).realmGet$latitude();
        if (latitudeValue != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.latitudeIndex, rowIndex, latitudeValue, false);
        }
        Double longitudeValue = ((TicketRealmProxyInterface) object).realmGet$longitude();
        if (longitudeValue != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.longitudeIndex, rowIndex, longitudeValue, false);
        }
        String locatorValue = ((TicketRealmProxyInterface) object).realmGet$locator();
        if (locatorValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.locatorIndex, rowIndex, locatorValue, false);
        }
        Long gpsTimestampValue = ((TicketRealmProxyInterface) object).realmGet$gpsTimestamp();
        if (gpsTimestampValue != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.gpsTimestampIndex, rowIndex, gpsTimestampValue, false);
        }

        // A null link is left unset; a non-null one is written after its target has a row index.
        TicketPriceInformation priceInformationObj = ((TicketRealmProxyInterface) object).realmGet$priceInformation();
        if (priceInformationObj != null) {
            // A price information object already written in this call, for instance one shared
            // with another Ticket, reuses its row index instead of a new insert.
            Long cachepriceInformation = cache.get(priceInformationObj);
            if (cachepriceInformation == null) {
                // Inserted with the same cache, so its own links are resolved the same way.
                cachepriceInformation = TicketPriceInformationRealmProxy.insert(realm, priceInformationObj, cache);
            }
            // Stores the target's row index in the link column.
            Table.nativeSetLink(tableNativePtr, columnInfo.priceInformationIndex, rowIndex, cachepriceInformation, false);
        }

        String qrCodeUrlValue = ((TicketRealmProxyInterface) object).realmGet$qrCodeUrl();
        if (qrCodeUrlValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.qrCodeUrlIndex, rowIndex, qrCodeUrlValue, false);
        }
        String publicSearchUrlValue = ((TicketRealmProxyInterface) object).realmGet$publicSearchUrl();
        if (publicSearchUrlValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.publicSearchUrlIndex, rowIndex, publicSearchUrlValue, false);
        }
        String bpeKeyValue = ((TicketRealmProxyInterface) object).realmGet$bpeKey();
        if (bpeKeyValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.bpeKeyIndex, rowIndex, bpeKeyValue, false);
        }
        String sellDateTimeStringValue = ((TicketRealmProxyInterface) object).realmGet$sellDateTimeString();
        if (sellDateTimeStringValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.sellDateTimeStringIndex, rowIndex, sellDateTimeStringValue, false);
        }
        Long sellTimestampValue = ((TicketRealmProxyInterface) object).realmGet$sellTimestamp();
        if (sellTimestampValue != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.sellTimestampIndex, rowIndex, sellTimestampValue, false);
        }
        Long expirationTimestampValue = ((TicketRealmProxyInterface) object).realmGet$expirationTimestamp();
        if (expirationTimestampValue != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.expirationTimestampIndex, rowIndex, expirationTimestampValue, false);
        }
        // The four required booleans are always written, since a primitive has no null to skip.
        Table.nativeSetBoolean(tableNativePtr, columnInfo.transmittedIndex, rowIndex, ((TicketRealmProxyInterface) object).realmGet$transmitted(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.canSyncIndex, rowIndex, ((TicketRealmProxyInterface) object).realmGet$canSync(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.printedIndex, rowIndex, ((TicketRealmProxyInterface) object).realmGet$printed(), false);
        Integer printCoverOpenCountValue = ((TicketRealmProxyInterface) object).realmGet$printCoverOpenCount();
        if (printCoverOpenCountValue != null) {
            // The Integer unboxes and widens to long for the 64-bit column.
            Table.nativeSetLong(tableNativePtr, columnInfo.printCoverOpenCountIndex, rowIndex, printCoverOpenCountValue, false);
        }
        String bpeXmlBase64Value = ((TicketRealmProxyInterface) object).realmGet$bpeXmlBase64();
        if (bpeXmlBase64Value != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.bpeXmlBase64Index, rowIndex, bpeXmlBase64Value, false);
        }
        String departureDateTimeStringValue = ((TicketRealmProxyInterface) object).realmGet$departureDateTimeString();
        if (departureDateTimeStringValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.departureDateTimeStringIndex, rowIndex, departureDateTimeStringValue, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.soldInOlderVersionIndex, rowIndex, ((TicketRealmProxyInterface) object).realmGet$soldInOlderVersion(), false);
        // The row index is what cache users and callers use to link to this Ticket.
        return rowIndex;
    }

    /**
     * Batch form of insert: it resolves the table, native pointer and column indices once, then
     * writes each object that is not yet in the cache by the same rules as the single insert,
     * including the duplicate key exception. Objects may be Tickets from any source, as long as
     * they implement TicketRealmProxyInterface.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(Ticket.class);
        long tableNativePtr = table.getNativePtr();
        TicketColumnInfo columnInfo = (TicketColumnInfo) realm.getSchema().getColumnInfo(Ticket.class);
        // Same index as columnInfo.primaryKeyIndex, fetched once outside the loop.
        long pkColumnIndex = ((TicketColumnInfo) realm.getSchema().getColumnInfo(Ticket.class)).primaryKeyIndex;
        RealmModel object = null;
        // Objects are written in iterator order; an exception part-way leaves earlier objects
        // already written.
        while (objects.hasNext()) {
            object = (RealmModel) objects.next();
            // An object met twice, or one already written as a link target in this call, is
            // skipped, so each object gets at most one row.
            if(!cache.containsKey(object)) {
                // A managed object of this same Realm file is only recorded with its row index so
                // later links can point at it.
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                // Starts as NO_MATCH so that a null key goes straight to row creation.
                long rowIndex = Table.NO_MATCH;
                Object primaryKeyValue = ((TicketRealmProxyInterface) object).realmGet$primaryKey();
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, (String)primaryKeyValue);
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
                } else {
                    // As in the single insert, a key that already exists throws rather than
                    // updating the row.
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                // Cached before the link is followed so a cycle back to this object resolves to
                // this row.
                cache.put(object, rowIndex);
                Long sellerIdValue = ((TicketRealmProxyInterface) object).realmGet$sellerId();
                if (sellerIdValue != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.sellerIdIndex, rowIndex, sellerIdValue, false);
                }
                Long originLegStopIdValue = ((TicketRealmProxyInterface) object).realmGet$originLegStopId();
                if (originLegStopIdValue != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.originLegStopIdIndex, rowIndex, originLegStopIdValue, false);
                }
                Long destinationLegStopIdValue = ((TicketRealmProxyInterface) object).realmGet$destinationLegStopId();
                if (destinationLegStopIdValue != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.destinationLegStopIdIndex, rowIndex, destinationLegStopIdValue, false);
                }
                Long originLegStopTicketIdValue = ((TicketRealmProxyInterface) object).realmGet$originLegStopTicketId();
                if (originLegStopTicketIdValue != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.originLegStopTicketIdIndex, rowIndex, originLegStopTicketIdValue, false);
                }
                Long destinationLegStopTicketIdValue = ((TicketRealmProxyInterface) object).realmGet$destinationLegStopTicketId();
                if (destinationLegStopTicketIdValue != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.destinationLegStopTicketIdIndex, rowIndex, destinationLegStopTicketIdValue, false);
                }
                Long serviceTravelIdValue = ((TicketRealmProxyInterface) object).realmGet$serviceTravelId();
                if (serviceTravelIdValue != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.serviceTravelIdIndex, rowIndex, serviceTravelIdValue, false);
                }
                String nameValue = ((TicketRealmProxyInterface) object).realmGet$name();
                if (nameValue != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.nameIndex, rowIndex, nameValue, false);
                }
                String documentValue = ((TicketRealmProxyInterface) object).realmGet$document();
                if (documentValue != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.documentIndex, rowIndex, documentValue, false);
                }
                Boolean insuranceValue = ((TicketRealmProxyInterface) object).realmGet$insurance();
                if (insuranceValue != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.insuranceIndex, rowIndex, insuranceValue, false);
                }
                Long paymentTypeIdValue = ((TicketRealmProxyInterface) object).realmGet$paymentTypeId();
                if (paymentTypeIdValue != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.paymentTypeIdIndex, rowIndex, paymentTypeIdValue, false);
                }
                Long ticketTypeIdValue = ((TicketRealmProxyInterface) object).realmGet$ticketTypeId();
                if (ticketTypeIdValue != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.ticketTypeIdIndex, rowIndex, ticketTypeIdValue, false);
                }
                Long seatTypeIdValue = ((TicketRealmProxyInterface) object).realmGet$seatTypeId();
                if (seatTypeIdValue != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.seatTypeIdIndex, rowIndex, seatTypeIdValue, false);
                }
                String stateValue = ((TicketRealmProxyInterface) object).realmGet$state();
                if (stateValue != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.stateIndex, rowIndex, stateValue, false);
                }
                String serieValue = ((TicketRealmProxyInterface) object).realmGet$serie();
                if (serieValue != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.serieIndex, rowIndex, serieValue, false);
                }
                Long numberValue = ((TicketRealmProxyInterface) object).realmGet$number();
                if (numberValue != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.numberIndex, rowIndex, numberValue, false);
                }
                Long companyIdValue = ((TicketRealmProxyInterface) object).realmGet$companyId();
                if (companyIdValue != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.companyIdIndex, rowIndex, companyIdValue, false);
                }
                String ticketCodeValue = ((TicketRealmProxyInterface) object).realmGet$ticketCode();
                if (ticketCodeValue != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.ticketCodeIndex, rowIndex, ticketCodeValue, false);
                }
                Double latitudeValue = ((TicketRealmProxyInterface) object).realmGet$latitude();
                if (latitudeValue != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo.latitudeIndex, rowIndex, latitudeValue, false);
                }
                Double longitudeValue = ((TicketRealmProxyInterface) object).realmGet$longitude();
                if (longitudeValue != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo.longitudeIndex, rowIndex, longitudeValue, false);
                }
                String locatorValue = ((TicketRealmProxyInterface) object).realmGet$locator();
                if (locatorValue != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.locatorIndex, rowIndex, locatorValue, false);
                }
                Long gpsTimestampValue = ((TicketRealmProxyInterface) object).realmGet$gpsTimestamp();
                if (gpsTimestampValue != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.gpsTimestampIndex, rowIndex, gpsTimestampValue, false);
                }

                // A null link is left unset; otherwise its target's row index comes from the cache
                // or from a nested insert.
                TicketPriceInformation priceInformationObj = ((TicketRealmProxyInterface) object).realmGet$priceInformation();
                if (priceInformationObj != null) {
                    Long cachepriceInformation = cache.get(priceInformationObj);
                    if (cachepriceInformation == null) {
                        cachepriceInformation = TicketPriceInformationRealmProxy.insert(realm, priceInformationObj, cache);
                    }
                    // Here the link is set through the Table wrapper instead of the static native
                    // call used in the single insert; the column, row, target and false flag are
                    // the same.
                    table.setLink(columnInfo.priceInformationIndex, rowIndex, cachepriceInformation, false);
                }

                String qrCodeUrlValue = ((TicketRealmProxyInterface) object).realmGet$qrCodeUrl();
                if (qrCodeUrlValue != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.qrCodeUrlIndex, rowIndex, qrCodeUrlValue, false);
                }
                String publicSearchUrlValue = ((TicketRealmProxyInterface) object).realmGet$publicSearchUrl();
                if (publicSearchUrlValue != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.publicSearchUrlIndex, rowIndex, publicSearchUrlValue, false);
                }
                String bpeKeyValue = ((TicketRealmProxyInterface) object).realmGet$bpeKey();
                if (bpeKeyValue != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.bpeKeyIndex, rowIndex, bpeKeyValue, false);
                }
                String sellDateTimeStringValue = ((TicketRealmProxyInterface) object).realmGet$sellDateTimeString();
                if (sellDateTimeStringValue != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.sellDateTimeStringIndex, rowIndex, sellDateTimeStringValue, false);
                }
                Long sellTimestampValue = ((TicketRealmProxyInterface) object).realmGet$sellTimestamp();
                if (sellTimestampValue != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.sellTimestampIndex, rowIndex, sellTimestampValue, false);
                }
                Long expirationTimestampValue = ((TicketRealmProxyInterface) object).realmGet$expirationTimestamp();
                if (expirationTimestampValue != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.expirationTimestampIndex, rowIndex, expirationTimestampValue, false);
                }
                // Required booleans are written for every object, as primitives have no null to
                // skip.
                Table.nativeSetBoolean(tableNativePtr, columnInfo.transmittedIndex, rowIndex, ((TicketRealmProxyInterface) object).realmGet$transmitted(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.canSyncIndex, rowIndex, ((TicketRealmProxyInterface) object).realmGet$canSync(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.printedIndex, rowIndex, ((TicketRealmProxyInterface) object).realmGet$printed(), false);
                Integer printCoverOpenCountValue = ((TicketRealmProxyInterface) object).realmGet$printCoverOpenCount();
                if (printCoverOpenCountValue != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.printCoverOpenCountIndex, rowIndex, printCoverOpenCountValue, false);
                }
                String bpeXmlBase64Value = ((TicketRealmProxyInterface) object).realmGet$bpeXmlBase64();
                if (bpeXmlBase64Value != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.bpeXmlBase64Index, rowIndex, bpeXmlBase64Value, false);
                }
                String departureDateTimeStringValue = ((TicketRealmProxyInterface) object).realmGet$departureDateTimeString();
                if (departureDateTimeStringValue != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.departureDateTimeStringIndex, rowIndex, departureDateTimeStringValue, false);
                }
                Table.nativeSetBoolean(tableNativePtr, columnInfo.soldInOlderVersionIndex, rowIndex, ((TicketRealmProxyInterface) object).realmGet$soldInOlderVersion(), false);
            }
        }
    }

    /**
     * Writes one Ticket through native setters, reusing the row that has the same primary key or
     * creating one if there is none, and returns the row index. Unlike insert, a null in a
     * nullable field is written as null and a null link is cleared, because the row may hold
     * earlier data. For example, an existing row with locator "L1" and a source whose locator is
     * null ends with an empty locator.
     */
    public static long insertOrUpdate(Realm realm, Ticket object, Map<RealmModel, Long> cache) {
        // An object already managed by this Realm file is returned as its row index with no
        // writes.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(Ticket.class);
        long tableNativePtr = table.getNativePtr();
        TicketColumnInfo columnInfo = (TicketColumnInfo) realm.getSchema().getColumnInfo(Ticket.class);
        long pkColumnIndex = ((TicketColumnInfo) realm.getSchema().getColumnInfo(Ticket.class)).primaryKeyIndex;
        // Stays NO_MATCH for a null key, so a row with a null key is created below.
        long rowIndex = Table.NO_MATCH;
        Object primaryKeyValue = ((TicketRealmProxyInterface) object).realmGet$primaryKey();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, (String)primaryKeyValue);
        }
        // Only a missing key creates a row; a found row is reused and overwritten with no
        // duplicate check.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        }
        // Cached before the nested write so a cycle back to this object links to this row.
        cache.put(object, rowIndex);
        Long sellerIdValue = ((TicketRealmProxyInterface) object).realmGet$sellerId();
        if (sellerIdValue != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.sellerIdIndex, rowIndex, sellerIdValue, false);
        } else {
            // Writing the null clears any value the reused row held; skipping it here would leave
            // old data behind.
            Table.nativeSetNull(tableNativePtr, columnInfo.sellerIdIndex, rowIndex, false);
        }
        Long originLegStopIdValue = ((TicketRealmProxyInterface) object).realmGet$originLegStopId();
        if (originLegStopIdValue != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.originLegStopIdIndex, rowIndex, originLegStopIdValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.originLegStopIdIndex, rowIndex, false);
        }
        Long destinationLegStopIdValue = ((TicketRealmProxyInterface) object).realmGet$destinationLegStopId();
        if (destinationLegStopIdValue != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.destinationLegStopIdIndex, rowIndex, destinationLegStopIdValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.destinationLegStopIdIndex, rowIndex, false);
        }
        Long originLegStopTicketIdValue = ((TicketRealmProxyInterface) object).realmGet$originLegStopTicketId();
        if (originLegStopTicketIdValue != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.originLegStopTicketIdIndex, rowIndex, originLegStopTicketIdValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.originLegStopTicketIdIndex, rowIndex, false);
        }
        Long destinationLegStopTicketIdValue = ((TicketRealmProxyInterface) object).realmGet$destinationLegStopTicketId();
        if (destinationLegStopTicketIdValue != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.destinationLegStopTicketIdIndex, rowIndex, destinationLegStopTicketIdValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.destinationLegStopTicketIdIndex, rowIndex, false);
        }
        Long serviceTravelIdValue = ((TicketRealmProxyInterface) object).realmGet$serviceTravelId();
        if (serviceTravelIdValue != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.serviceTravelIdIndex, rowIndex, serviceTravelIdValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.serviceTravelIdIndex, rowIndex, false);
        }
        String nameValue = ((TicketRealmProxyInterface) object).realmGet$name();
        if (nameValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nameIndex, rowIndex, nameValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.nameIndex, rowIndex, false);
        }
        String documentValue = ((TicketRealmProxyInterface) object).realmGet$document();
        if (documentValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.documentIndex, rowIndex, documentValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.documentIndex, rowIndex, false);
        }
        Boolean insuranceValue = ((TicketRealmProxyInterface) object).realmGet$insurance();
        if (insuranceValue != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.insuranceIndex, rowIndex, insuranceValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.insuranceIndex, rowIndex, false);
        }
        Long paymentTypeIdValue = ((TicketRealmProxyInterface) object).realmGet$paymentTypeId();
        if (paymentTypeIdValue != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.paymentTypeIdIndex, rowIndex, paymentTypeIdValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.paymentTypeIdIndex, rowIndex, false);
        }
        Long ticketTypeIdValue = ((TicketRealmProxyInterface) object).realmGet$ticketTypeId();
        if (ticketTypeIdValue != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.ticketTypeIdIndex, rowIndex, ticketTypeIdValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.ticketTypeIdIndex, rowIndex, false);
        }
        Long seatTypeIdValue = ((TicketRealmProxyInterface) object).realmGet$seatTypeId();
        if (seatTypeIdValue != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.seatTypeIdIndex, rowIndex, seatTypeIdValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.seatTypeIdIndex, rowIndex, false);
        }
        String stateValue = ((TicketRealmProxyInterface) object).realmGet$state();
        if (stateValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.stateIndex, rowIndex, stateValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.stateIndex, rowIndex, false);
        }
        String serieValue = ((TicketRealmProxyInterface) object).realmGet$serie();
        if (serieValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.serieIndex, rowIndex, serieValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.serieIndex, rowIndex, false);
        }
        Long numberValue = ((TicketRealmProxyInterface) object).realmGet$number();
        if (numberValue != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.numberIndex, rowIndex, numberValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.numberIndex, rowIndex, false);
        }
        Long companyIdValue = ((TicketRealmProxyInterface) object).realmGet$companyId();
        if (companyIdValue != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.companyIdIndex, rowIndex, companyIdValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.companyIdIndex, rowIndex, false);
        }
        String ticketCodeValue = ((TicketRealmProxyInterface) object).realmGet$ticketCode();
        if (ticketCodeValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.ticketCodeIndex, rowIndex, ticketCodeValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.ticketCodeIndex, rowIndex, false);
        }
        Double latitudeValue = ((TicketRealmProxyInterface) object).realmGet$latitude();
        if (latitudeValue != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.latitudeIndex, rowIndex, latitudeValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.latitudeIndex, rowIndex, false);
        }
        Double longitudeValue = ((TicketRealmProxyInterface) object).realmGet$longitude();
        if (longitudeValue != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.longitudeIndex, rowIndex, longitudeValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.longitudeIndex, rowIndex, false);
        }
        String locatorValue = ((TicketRealmProxyInterface) object).realmGet$locator();
        if (locatorValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.locatorIndex, rowIndex, locatorValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.locatorIndex, rowIndex, false);
        }
        Long gpsTimestampValue = ((TicketRealmProxyInterface) object).realmGet$gpsTimestamp();
        if (gpsTimestampValue != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.gpsTimestampIndex, rowIndex, gpsTimestampValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.gpsTimestampIndex, rowIndex, false);
        }

        // A non-null link is written after its target has a row; null clears any link the reused
        // row had.
        TicketPriceInformation priceInformationObj = ((TicketRealmProxyInterface) object).realmGet$priceInformation();
        if (priceInformationObj != null) {
            Long cachepriceInformation = cache.get(priceInformationObj);
            if (cachepriceInformation == null) {
                // The nested write also uses insertOrUpdate, so an existing price information row
                // with the same key is updated rather than rejected.
                cachepriceInformation = TicketPriceInformationRealmProxy.insertOrUpdate(realm, priceInformationObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.priceInformationIndex, rowIndex, cachepriceInformation, false);
        } else {
            // Clearing a link uses its own native call rather than nativeSetNull.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.priceInformationIndex, rowIndex);
        }

        String qrCodeUrlValue = ((TicketRealmProxyInterface) object).realmGet$qrCodeUrl();
        if (qrCodeUrlValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.qrCodeUrlIndex, rowIndex, qrCodeUrlValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.qrCodeUrlIndex, rowIndex, false);
        }
        String publicSearchUrlValue = ((TicketRealmProxyInterface) object).realmGet$publicSearchUrl();
        if (publicSearchUrlValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.publicSearchUrlIndex, rowIndex, publicSearchUrlValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.publicSearchUrlIndex, rowIndex, false);
        }
        String bpeKeyValue = ((TicketRealmProxyInterface) object).realmGet$bpeKey();
        if (bpeKeyValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.bpeKeyIndex, rowIndex, bpeKeyValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.bpeKeyIndex, rowIndex, false);
        }
        String sellDateTimeStringValue = ((TicketRealmProxyInterface) object).realmGet$sellDateTimeString();
        if (sellDateTimeStringValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.sellDateTimeStringIndex, rowIndex, sellDateTimeStringValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.sellDateTimeStringIndex, rowIndex, false);
        }
        Long sellTimestampValue = ((TicketRealmProxyInterface) object).realmGet$sellTimestamp();
        if (sellTimestampValue != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.sellTimestampIndex, rowIndex, sellTimestampValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.sellTimestampIndex, rowIndex, false);
        }
        Long expirationTimestampValue = ((TicketRealmProxyInterface) object).realmGet$expirationTimestamp();
        if (expirationTimestampValue != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.expirationTimestampIndex, rowIndex, expirationTimestampValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.expirationTimestampIndex, rowIndex, false);
        }
        // Required booleans are written unconditionally on both new and reused rows.
        Table.nativeSetBoolean(tableNativePtr, columnInfo.transmittedIndex, rowIndex, ((TicketRealmProxyInterface) object).realmGet$transmitted(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.canSyncIndex, rowIndex, ((TicketRealmProxyInterface) object).realmGet$canSync(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.printedIndex, rowIndex, ((TicketRealmProxyInterface) object).realmGet$printed(), false);
        Integer printCoverOpenCountValue = ((TicketRealmProxyInterface) object).realmGet$printCoverOpenCount();
        if (printCoverOpenCountValue != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.printCoverOpenCountIndex, rowIndex, printCoverOpenCountValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.printCoverOpenCountIndex, rowIndex, false);
        }
        String bpeXmlBase64Value = ((TicketRealmProxyInterface) object).realmGet$bpeXmlBase64();
        if (bpeXmlBase64Value != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.bpeXmlBase64Index, rowIndex, bpeXmlBase64Value, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.bpeXmlBase64Index, rowIndex, false);
        }
        String departureDateTimeStringValue = ((TicketRealmProxyInterface) object).realmGet$departureDateTimeString();
        if (departureDateTimeStringValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.departureDateTimeStringIndex, rowIndex, departureDateTimeStringValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.departureDateTimeStringIndex, rowIndex, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.soldInOlderVersionIndex, rowIndex, ((TicketRealmProxyInterface) object).realmGet$soldInOlderVersion(), false);
        // Returns the row written, whether it was found or newly created.
        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate: table, native pointer and column indices are resolved once,
     * then each object not yet in the cache is written to the row with its key (found or created),
     * with nulls written explicitly.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(Ticket.class);
        long tableNativePtr = table.getNativePtr();
        TicketColumnInfo columnInfo = (TicketColumnInfo) realm.getSchema().getColumnInfo(Ticket.class);
        long pkColumnIndex = ((TicketColumnInfo) realm.getSchema().getColumnInfo(Ticket.class)).primaryKeyIndex;
        RealmModel object = null;
        while (objects.hasNext()) {
            object = (RealmModel) objects.next();
            // Skips objects already handled in this call, including ones written as link targets.
            if(!cache.containsKey(object)) {
                // Managed objects of this same Realm file are recorded with their row index and
                // not rewritten.
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                long rowIndex = Table.NO_MATCH;
                Object primaryKeyValue = ((TicketRealmProxyInterface) object).realmGet$primaryKey();
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, (String)primaryKeyValue);
                }
                // A found key reuses that row; only an absent key, or a null key, leads to
                // creating a row.
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
                }
                // Cached before any link is followed, so a cycle resolves to this row.
                cache.put(object, rowIndex);
                Long sellerIdValue = ((TicketRealmProxyInterface) object).realmGet$sellerId();
                if (sellerIdValue != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.sellerIdIndex, rowIndex, sellerIdValue, false);
                } else {
                    // Explicit null writes clear values left from an earlier version of the reused
                    // row.
                    Table.nativeSetNull(tableNativePtr, columnInfo.sellerIdIndex, rowIndex, false);
                }
                Long originLegStopIdValue = ((TicketRealmProxyInterface) object).realmGet$originLegStopId();
                if (originLegStopIdValue != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.originLegStopIdIndex, rowIndex, originLegStopIdValue, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.originLegStopIdIndex, rowIndex, false);
                }
                Long destinationLegStopIdValue = ((TicketRealmProxyInterface) object).realmGet$destinationLegStopId();
                if (destinationLegStopIdValue != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.destinationLegStopIdIndex, rowIndex, destinationLegStopIdValue, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.destinationLegStopIdIndex, rowIndex, false);
                }
                Long originLegStopTicketIdValue = ((TicketRealmProxyInterface) object).realmGet$originLegStopTicketId();
                if (originLegStopTicketIdValue != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.originLegStopTicketIdIndex, rowIndex, originLegStopTicketIdValue, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.originLegStopTicketIdIndex, rowIndex, false);
                }
                Long destinationLegStopTicketIdValue = ((TicketRealmProxyInterface) object).realmGet$destinationLegStopTicketId();
                if (destinationLegStopTicketIdValue != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.destinationLegStopTicketIdIndex, rowIndex, destinationLegStopTicketIdValue, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.destinationLegStopTicketIdIndex, rowIndex, false);
                }
                Long serviceTravelIdValue = ((TicketRealmProxyInterface) object).realmGet$serviceTravelId();
                if (serviceTravelIdValue != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.serviceTravelIdIndex, rowIndex, serviceTravelIdValue, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.serviceTravelIdIndex, rowIndex, false);
                }
                String nameValue = ((TicketRealmProxyInterface) object).realmGet$name();
                if (nameValue != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.nameIndex, rowIndex, nameValue, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.nameIndex, rowIndex, false);
                }
                String documentValue = ((TicketRealmProxyInterface) object).realmGet$document();
                if (documentValue != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.documentIndex, rowIndex, documentValue, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.documentIndex, rowIndex, false);
                }
                Boolean insuranceValue = ((TicketRealmProxyInterface) object).realmGet$insurance();
                if (insuranceValue != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.insuranceIndex, rowIndex, insuranceValue, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.insuranceIndex, rowIndex, false);
                }
                Long paymentTypeIdValue = ((TicketRealmProxyInterface) object).realmGet$paymentTypeId();
                if (paymentTypeIdValue != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.paymentTypeIdIndex, rowIndex, paymentTypeIdValue, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.paymentTypeIdIndex, rowIndex, false);
                }
                Long ticketTypeIdValue = ((TicketRealmProxyInterface) object).realmGet$ticketTypeId();
                if (ticketTypeIdValue != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.ticketTypeIdIndex, rowIndex, ticketTypeIdValue, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.ticketTypeIdIndex, rowIndex, false);
                }
                Long seatTypeIdValue = ((TicketRealmProxyInterface) object).realmGet$seatTypeId();
                if (seatTypeIdValue != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.seatTypeIdIndex, rowIndex, seatTypeIdValue, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.seatTypeIdIndex, rowIndex, false);
                }
                String stateValue = ((TicketRealmProxyInterface) object).realmGet$state();
                if (stateValue != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.stateIndex, rowIndex, stateValue, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.stateIndex, rowIndex, false);
                }
                String serieValue = ((TicketRealmProxyInterface) object).realmGet$serie();
                if (serieValue != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.serieIndex, rowIndex, serieValue, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.serieIndex, rowIndex, false);
                }
                Long numberValue = ((TicketRealmProxyInterface) object).realmGet$number();
                if (numberValue != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.numberIndex, rowIndex, numberValue, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.numberIndex, rowIndex, false);
                }
                Long companyIdValue = ((TicketRealmProxyInterface) object).realmGet$companyId();
                if (companyIdValue != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.companyIdIndex, rowIndex, companyIdValue, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.companyIdIndex, rowIndex, false);
                }
                String ticketCodeValue = ((TicketRealmProxyInterface) object).realmGet$ticketCode();
                if (ticketCodeValue != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.ticketCodeIndex, rowIndex, ticketCodeValue, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.ticketCodeIndex, rowIndex, false);
                }
                Double latitudeValue = ((TicketRealmProxyInterface) object).realmGet$latitude();
                if (latitudeValue != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo.latitudeIndex, rowIndex, latitudeValue, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.latitudeIndex, rowIndex, false);
                }
                Double longitudeValue = ((TicketRealmProxyInterface) object).realmGet$longitude();
                if (longitudeValue != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo.longitudeIndex, rowIndex, longitudeValue, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.longitudeIndex, rowIndex, false);
                }
                String locatorValue = ((TicketRealmProxyInterface) object).realmGet$locator();
                if (locatorValue != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.locatorIndex, rowIndex, locatorValue, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.locatorIndex, rowIndex, false);
                }
                Long gpsTimestampValue = ((TicketRealmProxyInterface) object).realmGet$gpsTimestamp();
                if (gpsTimestampValue != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.gpsTimestampIndex, rowIndex, gpsTimestampValue, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.gpsTimestampIndex, rowIndex, false);
                }

                // A non-null link is written through the nested insertOrUpdate or the cache; a
                // null link clears the column.
                TicketPriceInformation priceInformationObj = ((TicketRealmProxyInterface) object).realmGet$priceInformation();
                if (priceInformationObj != null) {
                    Long cachepriceInformation = cache.get(priceInformationObj);
                    if (cachepriceInformation == null) {
                        // Shares the cache, so a price information object linked from several
                        // Tickets in the batch is written once.
                        cachepriceInformation = TicketPriceInformationRealmProxy.insertOrUpdate(realm, priceInformationObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.priceInformationIndex, rowIndex, cachepriceInformation, false);
                } else {
                    // Removes any earlier link from a reused row.
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.priceInformationIndex, rowIndex);
                }

                String qrCodeUrlValue = ((TicketRealmProxyInterface) object).realmGet$qrCodeUrl();
                if (qrCodeUrlValue != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.qrCodeUrlIndex, rowIndex, qrCodeUrlValue, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.qrCodeUrlIndex, rowIndex, false);
                }
                String publicSearchUrlValue = ((TicketRealmProxyInterface) object).realmGet$publicSearchUrl();
                if (publicSearchUrlValue != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.publicSearchUrlIndex, rowIndex, publicSearchUrlValue, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.publicSearchUrlIndex, rowIndex, false);
                }
                String bpeKeyValue = ((TicketRealmProxyInterface) object).realmGet$bpeKey();
                if (bpeKeyValue != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.bpeKeyIndex, rowIndex, bpeKeyValue, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.bpeKeyIndex, rowIndex, false);
                }
                String sellDateTimeStringValue = ((TicketRealmProxyInterface) object).realmGet$sellDateTimeString();
                if (sellDateTimeStringValue != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.sellDateTimeStringIndex, rowIndex, sellDateTimeStringValue, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.sellDateTimeStringIndex, rowIndex, false);
                }
                Long sellTimestampValue = ((TicketRealmProxyInterface) object).realmGet$sellTimestamp();
                if (sellTimestampValue != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.sellTimestampIndex, rowIndex, sellTimestampValue, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.sellTimestampIndex, rowIndex, false);
                }
                Long expirationTimestampValue = ((TicketRealmProxyInterface) object).realmGet$expirationTimestamp();
                if (expirationTimestampValue != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.expirationTimestampIndex, rowIndex, expirationTimestampValue, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.expirationTimestampIndex, rowIndex, false);
                }
                // Required booleans are always written, as primitives.
                Table.nativeSetBoolean(tableNativePtr, columnInfo.transmittedIndex, rowIndex, ((TicketRealmProxyInterface) object).realmGet$transmitted(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.canSyncIndex, rowIndex, ((TicketRealmProxyInterface) object).realmGet$canSync(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.printedIndex, rowIndex, ((TicketRealmProxyInterface) object).realmGet$printed(), false);
                Integer printCoverOpenCountValue = ((TicketRealmProxyInterface) object).realmGet$printCoverOpenCount();
                if (printCoverOpenCountValue != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.printCoverOpenCountIndex, rowIndex, printCoverOpenCountValue, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.printCoverOpenCountIndex, rowIndex, false);
                }
                String bpeXmlBase64Value = ((TicketRealmProxyInterface) object).realmGet$bpeXmlBase64();
                if (bpeXmlBase64Value != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.bpeXmlBase64Index, rowIndex, bpeXmlBase64Value, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.bpeXmlBase64Index, rowIndex, false);
                }
                String departureDateTimeStringValue = ((TicketRealmProxyInterface) object).realmGet$departureDateTimeString();
                if (departureDateTimeStringValue != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.departureDateTimeStringIndex, rowIndex, departureDateTimeStringValue, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.departureDateTimeStringIndex, rowIndex, false);
                }
                Table.nativeSetBoolean(tableNativePtr, columnInfo.soldInOlderVersionIndex, rowIndex, ((TicketRealmProxyInterface) object).realmGet$soldInOlderVersion(), false);
            }
        }
    }

    /**
     * Builds an unmanaged Ticket holding the field values of a managed one. Links are followed
     * with currentDepth + 1 and give null once depth passes maxDepth; with maxDepth 0 the copy
     * keeps its own fields but priceInformation becomes null, while with maxDepth 1 the price
     * information is copied too. The cache keeps one copy per source object and records the
     * shallowest depth it was reached at.
     */
    public static Ticket createDetachedCopy(Ticket realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        // A null source and any depth past maxDepth both give null, which is how deep links are
        // cut off.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // Check if object is already in the cache.
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        // Either a copy already in the cache that must be refilled, or a new one.
        Ticket unmanagedObject;
        if (cachedObject != null) {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                // Already copied at this depth or a shallower one, which let it reach at least as
                // far down its links as this call would, so the copy is reused as is.
                return (Ticket) cachedObject.object;
            }
            // Reached earlier only at a deeper level, for example depth 2 and now depth 1; the
            // same object is refilled so links cut off before can now be included.
            unmanagedObject = (Ticket) cachedObject.object;
            // Records the shallower depth so a later visit at this depth or deeper reuses the
            // copy.
            cachedObject.minDepth = currentDepth;
        } else {
            // Created as a plain Ticket, so the setters below fill Java fields and do not touch
            // the database.
            unmanagedObject = new Ticket();
            // Cached before the fields are filled, so a link cycle back to this source returns
            // this same copy.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        }
        TicketRealmProxyInterface unmanagedCopy = (TicketRealmProxyInterface) unmanagedObject;
        TicketRealmProxyInterface realmSource = (TicketRealmProxyInterface) realmObject;
        // The primary key is copied here, unlike in copy and update, because the target comes from
        // new Ticket() rather than a proxy, so the proxy's throwing primary key setter is not
        // involved.
        unmanagedCopy.realmSet$primaryKey(realmSource.realmGet$primaryKey());
        unmanagedCopy.realmSet$sellerId(realmSource.realmGet$sellerId());
        unmanagedCopy.realmSet$originLegStopId(realmSource.realmGet$originLegStopId());
        unmanagedCopy.realmSet$destinationLegStopId(realmSource.realmGet$destinationLegStopId());
        unmanagedCopy.realmSet$originLegStopTicketId(realmSource.realmGet$originLegStopTicketId());
        unmanagedCopy.realmSet$destinationLegStopTicketId(realmSource.realmGet$destinationLegStopTicketId());
        unmanagedCopy.realmSet$serviceTravelId(realmSource.realmGet$serviceTravelId());
        unmanagedCopy.realmSet$name(realmSource.realmGet$name());
        unmanagedCopy.realmSet$document(realmSource.realmGet$document());
        unmanagedCopy.realmSet$insurance(realmSource.realmGet$insurance());
        unmanagedCopy.realmSet$paymentTypeId(realmSource.realmGet$paymentTypeId());
        unmanagedCopy.realmSet$ticketTypeId(realmSource.realmGet$ticketTypeId());
        unmanagedCopy.realmSet$seatTypeId(realmSource.realmGet$seatTypeId());
        unmanagedCopy.realmSet$state(realmSource.realmGet$state());
        unmanagedCopy.realmSet$serie(realmSource.realmGet$serie());
        unmanagedCopy.realmSet$number(realmSource.realmGet$number());
        unmanagedCopy.realmSet$companyId(realmSource.realmGet$companyId());
        unmanagedCopy.realmSet$ticketCode(realmSource.realmGet$ticketCode());
        unmanagedCopy.realmSet$latitude(realmSource.realmGet$latitude());
        unmanagedCopy.realmSet$longitude(realmSource.realmGet$longitude());
        unmanagedCopy.realmSet$locator(realmSource.realmGet$locator());
        unmanagedCopy.realmSet$gpsTimestamp(realmSource.realmGet$gpsTimestamp());

        // Deep copy of priceInformation
        unmanagedCopy.realmSet$priceInformation(TicketPriceInformationRealmProxy.createDetachedCopy(realmSource.realmGet$priceInformation(), currentDepth + 1, maxDepth, cache));
        // The fields after priceInformation are plain values and are copied without regard to
        // depth.
        unmanagedCopy.realmSet$qrCodeUrl(realmSource.realmGet$qrCodeUrl());
        unmanagedCopy.realmSet$publicSearchUrl(realmSource.realmGet$publicSearchUrl());
        unmanagedCopy.realmSet$bpeKey(realmSource.realmGet$bpeKey());
        unmanagedCopy.realmSet$sellDateTimeString(realmSource.realmGet$sellDateTimeString());
        unmanagedCopy.realmSet$sellTimestamp(realmSource.realmGet$sellTimestamp());
        unmanagedCopy.realmSet$expirationTimestamp(realmSource.realmGet$expirationTimestamp());
        // Required booleans copy as primitives.
        unmanagedCopy.realmSet$transmitted(realmSource.realmGet$transmitted());
        unmanagedCopy.realmSet$canSync(realmSource.realmGet$canSync());
        unmanagedCopy.realmSet$printed(realmSource.realmGet$printed());
        unmanagedCopy.realmSet$printCoverOpenCount(realmSource.realmGet$printCoverOpenCount());
        unmanagedCopy.realmSet$bpeXmlBase64(realmSource.realmGet$bpeXmlBase64());
        unmanagedCopy.realmSet$departureDateTimeString(realmSource.realmGet$departureDateTimeString());
        unmanagedCopy.realmSet$soldInOlderVersion(realmSource.realmGet$soldInOlderVersion());

        // Returns the filled copy, which is also the object stored in the cache.
        return unmanagedObject;
    }

    /**
     * Overwrites every field of a managed Ticket except the primary key with the values of another
     * Ticket, then returns the managed one. Called by copyOrUpdate when a row with the same key
     * was found; nullable nulls in the source clear the target's values.
     */
    static Ticket update(Realm realm, Ticket realmObject, Ticket newObject, Map<RealmModel, RealmObjectProxy> cache) {
        // realmObject is the managed proxy bound to the found row, so each setter below writes
        // straight to that row.
        TicketRealmProxyInterface realmObjectTarget = (TicketRealmProxyInterface) realmObject;
        TicketRealmProxyInterface realmObjectSource = (TicketRealmProxyInterface) newObject;
        // The primary key is skipped; both objects already share it, and the setter would throw.
        realmObjectTarget.realmSet$sellerId(realmObjectSource.realmGet$sellerId());
        realmObjectTarget.realmSet$originLegStopId(realmObjectSource.realmGet$originLegStopId());
        realmObjectTarget.realmSet$destinationLegStopId(realmObjectSource.realmGet$destinationLegStopId());
        realmObjectTarget.realmSet$originLegStopTicketId(realmObjectSource.realmGet$originLegStopTicketId());
        realmObjectTarget.realmSet$destinationLegStopTicketId(realmObjectSource.realmGet$destinationLegStopTicketId());
        realmObjectTarget.realmSet$serviceTravelId(realmObjectSource.realmGet$serviceTravelId());
        realmObjectTarget.realmSet$name(realmObjectSource.realmGet$name());
        realmObjectTarget.realmSet$document(realmObjectSource.realmGet$document());
        realmObjectTarget.realmSet$insurance(realmObjectSource.realmGet$insurance());
        realmObjectTarget.realmSet$paymentTypeId(realmObjectSource.realmGet$paymentTypeId());
        realmObjectTarget.realmSet$ticketTypeId(realmObjectSource.realmGet$ticketTypeId());
        realmObjectTarget.realmSet$seatTypeId(realmObjectSource.realmGet$seatTypeId());
        realmObjectTarget.realmSet$state(realmObjectSource.realmGet$state());
        realmObjectTarget.realmSet$serie(realmObjectSource.realmGet$serie());
        realmObjectTarget.realmSet$number(realmObjectSource.realmGet$number());
        realmObjectTarget.realmSet$companyId(realmObjectSource.realmGet$companyId());
        realmObjectTarget.realmSet$ticketCode(realmObjectSource.realmGet$ticketCode());
        realmObjectTarget.realmSet$latitude(realmObjectSource.realmGet$latitude());
        realmObjectTarget.realmSet$longitude(realmObjectSource.realmGet$longitude());
        realmObjectTarget.realmSet$locator(realmObjectSource.realmGet$locator());
        realmObjectTarget.realmSet$gpsTimestamp(realmObjectSource.realmGet$gpsTimestamp());

        // null clears the link; otherwise the source's price information is reused from the cache
        // or copied or updated in turn.
        TicketPriceInformation priceInformationObj = realmObjectSource.realmGet$priceInformation();
        if (priceInformationObj == null) {
            realmObjectTarget.realmSet$priceInformation(null);
        } else {
            // The cache holds targets already handled in this operation, including ones linked
            // from other Tickets.
            TicketPriceInformation cachepriceInformation = (TicketPriceInformation) cache.get(priceInformationObj);
            if (cachepriceInformation != null) {
                realmObjectTarget.realmSet$priceInformation(cachepriceInformation);
            } else {
                // Passes true rather than a caller flag, since this method runs only on the update
                // path.
                realmObjectTarget.realmSet$priceInformation(TicketPriceInformationRealmProxy.copyOrUpdate(realm, priceInformationObj, true, cache));
            }
        }

        realmObjectTarget.realmSet$qrCodeUrl(realmObjectSource.realmGet$qrCodeUrl());
        realmObjectTarget.realmSet$publicSearchUrl(realmObjectSource.realmGet$publicSearchUrl());
        realmObjectTarget.realmSet$bpeKey(realmObjectSource.realmGet$bpeKey());
        realmObjectTarget.realmSet$sellDateTimeString(realmObjectSource.realmGet$sellDateTimeString());
        realmObjectTarget.realmSet$sellTimestamp(realmObjectSource.realmGet$sellTimestamp());
        realmObjectTarget.realmSet$expirationTimestamp(realmObjectSource.realmGet$expirationTimestamp());
        // Required booleans come across as primitives.
        realmObjectTarget.realmSet$transmitted(realmObjectSource.realmGet$transmitted());
        realmObjectTarget.realmSet$canSync(realmObjectSource.realmGet$canSync());
        realmObjectTarget.realmSet$printed(realmObjectSource.realmGet$printed());
        realmObjectTarget.realmSet$printCoverOpenCount(realmObjectSource.realmGet$printCoverOpenCount());
        realmObjectTarget.realmSet$bpeXmlBase64(realmObjectSource.realmGet$bpeXmlBase64());
        realmObjectTarget.realmSet$departureDateTimeString(realmObjectSource.realmGet$departureDateTimeString());
        realmObjectTarget.realmSet$soldInOlderVersion(realmObjectSource.realmGet$soldInOlderVersion());
        // Returns the same managed object that was passed in, now overwritten.
        return realmObject;
    }

    /**
     * Lists every field as {name:value} pairs inside "Ticket = proxy[...]". A proxy that is no
     * longer valid, for example after its row was deleted, returns the fixed text "Invalid object"
     * instead of reading the row.
     */
    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        // Tested first because the getters below would fail on an invalid object.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // The opening text, field order and separators must stay in step with the closing "]"
        // appended at the end.
        StringBuilder stringBuilder = new StringBuilder("Ticket = proxy[");
        stringBuilder.append("{primaryKey:");
        // No null test is needed here, since StringBuilder.append prints "null" for a null String.
        stringBuilder.append(realmGet$primaryKey());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{sellerId:");
        // Each nullable getter is called twice, once for the test and once for the value, so each
        // check costs two reads of the row.
        stringBuilder.append(realmGet$sellerId() != null ? realmGet$sellerId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{originLegStopId:");
        stringBuilder.append(realmGet$originLegStopId() != null ? realmGet$originLegStopId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{destinationLegStopId:");
        stringBuilder.append(realmGet$destinationLegStopId() != null ? realmGet$destinationLegStopId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{originLegStopTicketId:");
        stringBuilder.append(realmGet$originLegStopTicketId() != null ? realmGet$originLegStopTicketId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{destinationLegStopTicketId:");
        stringBuilder.append(realmGet$destinationLegStopTicketId() != null ? realmGet$destinationLegStopTicketId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{serviceTravelId:");
        stringBuilder.append(realmGet$serviceTravelId() != null ? realmGet$serviceTravelId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{name:");
        stringBuilder.append(realmGet$name() != null ? realmGet$name() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{document:");
        stringBuilder.append(realmGet$document() != null ? realmGet$document() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{insurance:");
        stringBuilder.append(realmGet$insurance() != null ? realmGet$insurance() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{paymentTypeId:");
        stringBuilder.append(realmGet$paymentTypeId() != null ? realmGet$paymentTypeId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{ticketTypeId:");
        stringBuilder.append(realmGet$ticketTypeId() != null ? realmGet$ticketTypeId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{seatTypeId:");
        stringBuilder.append(realmGet$seatTypeId() != null ? realmGet$seatTypeId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{state:");
        stringBuilder.append(realmGet$state() != null ? realmGet$state() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{serie:");
        stringBuilder.append(realmGet$serie() != null ? realmGet$serie() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{number:");
        stringBuilder.append(realmGet$number() != null ? realmGet$number() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{companyId:");
        stringBuilder.append(realmGet$companyId() != null ? realmGet$companyId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{ticketCode:");
        stringBuilder.append(realmGet$ticketCode() != null ? realmGet$ticketCode() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{latitude:");
        stringBuilder.append(realmGet$latitude() != null ? realmGet$latitude() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{longitude:");
        stringBuilder.append(realmGet$longitude() != null ? realmGet$longitude() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{locator:");
        stringBuilder.append(realmGet$locator() != null ? realmGet$locator() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{gpsTimestamp:");
        stringBuilder.append(realmGet$gpsTimestamp() != null ? realmGet$gpsTimestamp() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{priceInformation:");
        // Only the type name is printed for a set link, so the linked object's fields do not
        // appear.
        stringBuilder.append(realmGet$priceInformation() != null ? "TicketPriceInformation" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{qrCodeUrl:");
        stringBuilder.append(realmGet$qrCodeUrl() != null ? realmGet$qrCodeUrl() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{publicSearchUrl:");
        stringBuilder.append(realmGet$publicSearchUrl() != null ? realmGet$publicSearchUrl() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{bpeKey:");
        stringBuilder.append(realmGet$bpeKey() != null ? realmGet$bpeKey() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{sellDateTimeString:");
        stringBuilder.append(realmGet$sellDateTimeString() != null ? realmGet$sellDateTimeString() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{sellTimestamp:");
        stringBuilder.append(realmGet$sellTimestamp() != null ? realmGet$sellTimestamp() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{expirationTimestamp:");
        stringBuilder.append(realmGet$expirationTimestamp() != null ? realmGet$expirationTimestamp() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{transmitted:");
        // Required booleans print as true or false with no null check.
        stringBuilder.append(realmGet$transmitted());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{canSync:");
        stringBuilder.append(realmGet$canSync());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{printed:");
        stringBuilder.append(realmGet$printed());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{printCoverOpenCount:");
        stringBuilder.append(realmGet$printCoverOpenCount() != null ? realmGet$printCoverOpenCount() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{bpeXmlBase64:");
        stringBuilder.append(realmGet$bpeXmlBase64() != null ? realmGet$bpeXmlBase64() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{departureDateTimeString:");
        stringBuilder.append(realmGet$departureDateTimeString() != null ? realmGet$departureDateTimeString() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{soldInOlderVersion:");
        stringBuilder.append(realmGet$soldInOlderVersion());
        stringBuilder.append("}");
        // Closes the bracket opened by "Ticket = proxy[".
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Exposes this proxy's binding to the Realm and row; other proxies use it to read this
     * object's row index when linking to it.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Hashes the Realm path, table name and row index, the same three values equals compares, so
     * equal proxies give equal hashes. Field values play no part, so changing a field does not
     * change the hash.
     */
    @Override
    public int hashCode() {
        // These reads go through proxyState with no null check, so the proxy must already be bound
        // to a Realm and a row.
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        // Standard 17/31 combination: each component is added after multiplying the running result
        // by 31, and a null string counts as 0.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit row index into 32 bits by XORing its halves; row 5 gives 5, while row
        // 4294967297 (2^32 + 1) gives 1 XOR 1 = 0.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when they point at the same row index of the same table in the same
     * Realm file; field contents are not compared.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass rather than instanceof, so an unmanaged Ticket is never equal to a
        // TicketRealmProxy even with identical field values.
        if (o == null || getClass() != o.getClass()) return false;

        TicketRealmProxy aTicket = (TicketRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aTicket.proxyState.getRealm$realm().getPath();
        // Paths are compared null-safely; two null paths count as equal.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aTicket.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Row index is compared last, after path and table name have matched.
        if (proxyState.getRow$realm().getIndex() != aTicket.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }

}
