/*
 * Gives TravelPrice objects a database-backed form: each instance of this subclass reads and
 * writes one row of the "TravelPrice" table through its proxyState row instead of through Java
 * fields. TravelPriceColumnInfo maps property names to column indices, and every accessor looks up
 * its column there. The static half of the class moves data into the table. insert and
 * insertOrUpdate write straight into native table cells, copy and copyOrUpdate build a managed
 * object through the accessors, the two JSON readers parse input into a managed object, and
 * createDetachedCopy goes the other way to produce a plain object. All of these take a
 * caller-supplied identity map, so an object reached twice (as a link or list item) becomes one
 * row, and a cycle ends instead of recursing forever. Accessors need proxyState and columnInfo,
 * which only realm$injectObjectContext sets, so that method must run before any getter or setter.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import br.com.fenrelix.guichedriver.model.AddOnTax;
import br.com.fenrelix.guichedriver.model.Icms;
import br.com.fenrelix.guichedriver.model.TravelPrice;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsList;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclass of the model class whose getters and setters are overridden to go to a table row. It
 * also implements the accessor interface that the static helpers cast through, so they work the
 * same on plain TravelPrice objects and on proxies.
 */
public class TravelPriceRealmProxy extends TravelPrice
    implements RealmObjectProxy, TravelPriceRealmProxyInterface {

    /**
     * Holds one column index per persisted property of TravelPrice, resolved by name against the
     * schema of the open file. Accessors and the bulk insert methods address cells only through
     * these indices, so a new property needs a field here, a line in each constructor and a line
     * in copy.
     */
    static final class TravelPriceColumnInfo extends ColumnInfo {
        /**
         * Each index field below is filled by a lookup on the property's name, not by its
         * position. The order of columns in the file therefore does not have to match the order in
         * which the fields are declared.
         */
        long travelIdIndex;
        long idIndex;
        long legStopOriginIdIndex;
        long legStopDestinationIdIndex;
        long legStopOriginTicketIdIndex;
        long legStopDestinationTicketIdIndex;
        long ticketTypeIdIndex;
        long seatTypeIdIndex;
        long isNominalSaleIndex;
        long baseIndex;
        long taxIndex;
        long boardTaxIndex;
        long tollIndex;
        long discountIndex;
        long discountDescriptionIndex;
        long bpeDiscountTypeIndex;
        long insuranceIndex;
        long ferryIndex;
        long subtotalIndex;
        long totalIndex;
        long icmsIndex;
        long temporaryIdIndex;
        long fromSyncIndex;
        /**
         * Index of the list column. It addresses the OsList of AddOnTax links rather than a scalar
         * cell.
         */
        long addOnTaxesIndex;

        /**
         * Builds the mapping from the live schema. A property that is missing from "TravelPrice"
         * in schemaInfo makes the lookup fail at this point, before any accessor can use a bad
         * index.
         */
        TravelPriceColumnInfo(OsSchemaInfo schemaInfo) {
            // 24 is the number of columns registered below, one per persisted property. It has to
            // stay equal to the count of addColumnDetails calls.
            super(24);
            // The object schema is looked up under the same name that getSimpleClassName returns,
            // so the two strings must agree.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("TravelPrice");
            this.travelIdIndex = addColumnDetails("travelId", objectSchemaInfo);
            this.idIndex = addColumnDetails("id", objectSchemaInfo);
            this.legStopOriginIdIndex = addColumnDetails("legStopOriginId", objectSchemaInfo);
            this.legStopDestinationIdIndex = addColumnDetails("legStopDestinationId", objectSchemaInfo);
            this.legStopOriginTicketIdIndex = addColumnDetails("legStopOriginTicketId", objectSchemaInfo);
            this.legStopDestinationTicketIdIndex = addColumnDetails("legStopDestinationTicketId", objectSchemaInfo);
            this.ticketTypeIdIndex = addColumnDetails("ticketTypeId", objectSchemaInfo);
            this.seatTypeIdIndex = addColumnDetails("seatTypeId", objectSchemaInfo);
            this.isNominalSaleIndex = addColumnDetails("isNominalSale", objectSchemaInfo);
            this.baseIndex = addColumnDetails("base", objectSchemaInfo);
            this.taxIndex = addColumnDetails("tax", objectSchemaInfo);
            this.boardTaxIndex = addColumnDetails("boardTax", objectSchemaInfo);
            this.tollIndex = addColumnDetails("toll", objectSchemaInfo);
            this.discountIndex = addColumnDetails("discount", objectSchemaInfo);
            this.discountDescriptionIndex = addColumnDetails("discountDescription", objectSchemaInfo);
            this.bpeDiscountTypeIndex = addColumnDetails("bpeDiscountType", objectSchemaInfo);
            this.insuranceIndex = addColumnDetails("insurance", objectSchemaInfo);
            this.ferryIndex = addColumnDetails("ferry", objectSchemaInfo);
            this.subtotalIndex = addColumnDetails("subtotal", objectSchemaInfo);
            this.totalIndex = addColumnDetails("total", objectSchemaInfo);
            this.icmsIndex = addColumnDetails("icms", objectSchemaInfo);
            this.temporaryIdIndex = addColumnDetails("temporaryId", objectSchemaInfo);
            this.fromSyncIndex = addColumnDetails("fromSync", objectSchemaInfo);
            this.addOnTaxesIndex = addColumnDetails("addOnTaxes", objectSchemaInfo);
        }

        /**
         * Copy constructor. The base class copies its own per-column details, then copy(src, this)
         * fills the 24 index fields of this subclass.
         */
        TravelPriceColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            // Without this call, the new instance would carry the base-class details but leave
            // every index field at 0. Every accessor would then read column 0.
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new TravelPriceColumnInfo(this, mutable);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final TravelPriceColumnInfo src = (TravelPriceColumnInfo) rawSrc;
            final TravelPriceColumnInfo dst = (TravelPriceColumnInfo) rawDst;
            dst.travelIdIndex = src.travelIdIndex;
            dst.idIndex = src.idIndex;
            dst.legStopOriginIdIndex = src.legStopOriginIdIndex;
            dst.legStopDestinationIdIndex = src.legStopDestinationIdIndex;
            dst.legStopOriginTicketIdIndex = src.legStopOriginTicketIdIndex;
            dst.legStopDestinationTicketIdIndex = src.legStopDestinationTicketIdIndex;
            dst.ticketTypeIdIndex = src.ticketTypeIdIndex;
            dst.seatTypeIdIndex = src.seatTypeIdIndex;
            dst.isNominalSaleIndex = src.isNominalSaleIndex;
            dst.baseIndex = src.baseIndex;
            dst.taxIndex = src.taxIndex;
            dst.boardTaxIndex = src.boardTaxIndex;
            dst.tollIndex = src.tollIndex;
            dst.discountIndex = src.discountIndex;
            dst.discountDescriptionIndex = src.discountDescriptionIndex;
            dst.bpeDiscountTypeIndex = src.bpeDiscountTypeIndex;
            dst.insuranceIndex = src.insuranceIndex;
            dst.ferryIndex = src.ferryIndex;
            dst.subtotalIndex = src.subtotalIndex;
            dst.totalIndex = src.totalIndex;
            dst.icmsIndex = src.icmsIndex;
            dst.temporaryIdIndex = src.temporaryIdIndex;
            dst.fromSyncIndex = src.fromSyncIndex;
            dst.addOnTaxesIndex = src.addOnTaxesIndex;
        }
    }

    /**
     * Built once when the class loads, and shared by every caller of getExpectedObjectSchemaInfo.
     * Static initializers run in textual order, so this runs before FIELD_NAMES is filled.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();
    /**
     * Property names in the same order as the columns registered in the schema, exposed read-only
     * through getFieldNames.
     */
    private static final List<String> FIELD_NAMES;
    static {
        // The initial capacity of 24 matches the number of names added below, so the list never
        // has to grow.
        List<String> fieldNames = new ArrayList<String>(24);
        fieldNames.add("travelId");
        fieldNames.add("id");
        fieldNames.add("legStopOriginId");
        fieldNames.add("legStopDestinationId");
        fieldNames.add("legStopOriginTicketId");
        fieldNames.add("legStopDestinationTicketId");
        fieldNames.add("ticketTypeId");
        fieldNames.add("seatTypeId");
        fieldNames.add("isNominalSale");
        fieldNames.add("base");
        fieldNames.add("tax");
        fieldNames.add("boardTax");
        fieldNames.add("toll");
        fieldNames.add("discount");
        fieldNames.add("discountDescription");
        fieldNames.add("bpeDiscountType");
        fieldNames.add("insurance");
        fieldNames.add("ferry");
        fieldNames.add("subtotal");
        fieldNames.add("total");
        fieldNames.add("icms");
        fieldNames.add("temporaryId");
        fieldNames.add("fromSync");
        fieldNames.add("addOnTaxes");
        // Wrapped so that callers of getFieldNames get an exception instead of changing the shared
        // list.
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Describes the table that the file must contain for TravelPrice: the name, type, flags and
     * link targets of each column. The flags of each addPersistedProperty call are, in order,
     * primary key, indexed and required.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // 24 persisted properties and 0 computed ones. There are no backlink or other derived
        // properties in this class.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("TravelPrice", 24, 0);
        // All three flags are false, so the column is nullable, has no index and is not a primary
        // key. No property of this table is a primary key, which is why the insert helpers never
        // search for an existing row.
        builder.addPersistedProperty("travelId", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("id", RealmFieldType.STRING, false, false, false);
        // Nullable INTEGER columns back the boxed Long accessors. A null cell is reported as null,
        // and an empty cell is never read as 0.
        builder.addPersistedProperty("legStopOriginId", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("legStopDestinationId", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("legStopOriginTicketId", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("legStopDestinationTicketId", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("ticketTypeId", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("seatTypeId", RealmFieldType.INTEGER, false, false, false);
        // A nullable BOOLEAN column that backs a three-state Boolean: null, true or false.
        builder.addPersistedProperty("isNominalSale", RealmFieldType.BOOLEAN, false, false, false);
        // Nullable DOUBLE columns back the boxed Double price fields from here through "total".
        // "discountDescription" and "bpeDiscountType" in between are nullable strings.
        builder.addPersistedProperty("base", RealmFieldType.DOUBLE, false, false, false);
        builder.addPersistedProperty("tax", RealmFieldType.DOUBLE, false, false, false);
        builder.addPersistedProperty("boardTax", RealmFieldType.DOUBLE, false, false, false);
        builder.addPersistedProperty("toll", RealmFieldType.DOUBLE, false, false, false);
        builder.addPersistedProperty("discount", RealmFieldType.DOUBLE, false, false, false);
        builder.addPersistedProperty("discountDescription", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("bpeDiscountType", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("insurance", RealmFieldType.DOUBLE, false, false, false);
        builder.addPersistedProperty("ferry", RealmFieldType.DOUBLE, false, false, false);
        builder.addPersistedProperty("subtotal", RealmFieldType.DOUBLE, false, false, false);
        builder.addPersistedProperty("total", RealmFieldType.DOUBLE, false, false, false);
        // Single-object link to a row of the "Icms" table. An unset link is the null case, so no
        // required flag applies to it.
        builder.addPersistedLinkProperty("icms", RealmFieldType.OBJECT, "Icms");
        // The last flag is true, so this column is required and cannot hold null. This is why its
        // accessors use primitive boolean and why the JSON readers reject a null value for it.
        builder.addPersistedProperty("temporaryId", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("fromSync", RealmFieldType.BOOLEAN, false, false, true);
        // A list of links to rows of the "AddOnTax" table, read and written through OsList.
        builder.addPersistedLinkProperty("addOnTaxes", RealmFieldType.LIST, "AddOnTax");
        return builder.build();
    }

    /**
     * Gives out the shared schema description built at class load. Each call returns the same
     * instance.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Resolved column indices for the Realm this proxy belongs to. It stays null until
     * realm$injectObjectContext copies it from the thread's object context.
     */
    private TravelPriceColumnInfo columnInfo;
    /**
     * Holds the Realm, the row and the construction flags. It is null until
     * realm$injectObjectContext runs, and every accessor dereferences it.
     */
    private ProxyState<TravelPrice> proxyState;
    /**
     * Cache for the managed list wrapper. It is created on the first realmGet$addOnTaxes call and
     * then returned by every later call on this proxy.
     */
    private RealmList<AddOnTax> addOnTaxesRealmList;

    /**
     * proxyState must already be set when this constructor body runs; otherwise this line throws
     * NullPointerException. The only method in this class that sets proxyState is
     * realm$injectObjectContext.
     */
    TravelPriceRealmProxy() {
        // From here on, isUnderConstruction is false, so setters leave the default-value path and
        // write through the row with a validity check.
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }
        // The context is thread-local, so it must be populated on the same thread right before the
        // proxy is created. Otherwise the column info and row read here belong to some other
        // object.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (TravelPriceColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<TravelPrice>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // Controls whether setter calls made while the object is still being constructed are
        // written to the row or dropped.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        // Names of link properties whose construction-time values must be ignored. The setters for
        // icms and addOnTaxes consult this list.
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @SuppressWarnings("cast")
    public String realmGet$travelId() {
        proxyState.getRealm$realm().checkIfValid();
        // getString already returns null for a null cell, so string getters need no separate
        // isNull test, unlike the numeric ones.
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.travelIdIndex);
    }

    /**
     * Setter pattern shared by the scalar fields. During construction the value is written with
     * the default flag, or dropped if defaults are not accepted. Afterwards the Realm is checked
     * and the row is written normally. A null value clears the cell, which the nullable column
     * allows.
     */
    public void realmSet$travelId(String value) {
        // This branch runs only while the object is being created, for instance when TravelPrice's
        // own initialisation calls setters before the constructor below has finished.
        if (proxyState.isUnderConstruction()) {
            // With acceptDefaultValue false, a construction-time value is discarded. The caller
            // then sets every field explicitly afterwards, as copy does.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                // The final true marks the write as a default value. The Realm is not checked for
                // validity in this path.
                row.getTable().setNull(columnInfo.travelIdIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.travelIdIndex, row.getIndex(), value, true);
            }
            return;
        }

        // Outside construction, the Realm check runs first, so a write on a closed Realm or from a
        // wrong thread fails before the row is touched.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            // Clearing the cell is legal because the travelId column is nullable in the schema.
            proxyState.getRow$realm().setNull(columnInfo.travelIdIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.travelIdIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$id() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.idIndex);
    }

    /**
     * Same write rules as realmSet$travelId: construction-time writes are marked as defaults,
     * later writes go through the checked row, and null clears the cell.
     */
    public void realmSet$id(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.idIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.idIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.idIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.idIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public Long realmGet$legStopOriginId() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.legStopOriginIdIndex)) {
            return null;
        }
        return (java.lang.Long) proxyState.getRow$realm().getLong(columnInfo.legStopOriginIdIndex);
    }

    /**
     * value is auto-unboxed when passed to setLong, which is why the null case is handled in its
     * own branch before it.
     */
    public void realmSet$legStopOriginId(Long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.legStopOriginIdIndex, row.getIndex(), true);
            } else {
                // Default-flagged write of the unboxed long. This only happens while the proxy is
                // being constructed and defaults are accepted.
                row.getTable().setLong(columnInfo.legStopOriginIdIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.legStopOriginIdIndex);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.legStopOriginIdIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public Long realmGet$legStopDestinationId() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.legStopDestinationIdIndex)) {
            return null;
        }
        return (java.lang.Long) proxyState.getRow$realm().getLong(columnInfo.legStopDestinationIdIndex);
    }

    /**
     * A null argument clears the cell. Any other Long is stored as its primitive value.
     */
    public void realmSet$legStopDestinationId(Long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.legStopDestinationIdIndex, row.getIndex(), true);
            } else {
                row.getTable().setLong(columnInfo.legStopDestinationIdIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.legStopDestinationIdIndex);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.legStopDestinationIdIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public Long realmGet$legStopOriginTicketId() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.legStopOriginTicketIdIndex)) {
            return null;
        }
        return (java.lang.Long) proxyState.getRow$realm().getLong(columnInfo.legStopOriginTicketIdIndex);
    }

    /**
     * Writes the origin ticket id, or clears it for null. During construction the
     * acceptDefaultValue flag decides whether the write happens at all.
     */
    public void realmSet$legStopOriginTicketId(Long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.legStopOriginTicketIdIndex, row.getIndex(), true);
            } else {
                row.getTable().setLong(columnInfo.legStopOriginTicketIdIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.legStopOriginTicketIdIndex);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.legStopOriginTicketIdIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public Long realmGet$legStopDestinationTicketId() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.legStopDestinationTicketIdIndex)) {
            return null;
        }
        return (java.lang.Long) proxyState.getRow$realm().getLong(columnInfo.legStopDestinationTicketIdIndex);
    }

    /**
     * Null goes to setNull and any other value to setLong. The same two branches appear in the
     * construction path and in the normal path.
     */
    public void realmSet$legStopDestinationTicketId(Long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.legStopDestinationTicketIdIndex, row.getIndex(), true);
            } else {
                row.getTable().setLong(columnInfo.legStopDestinationTicketIdIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.legStopDestinationTicketIdIndex);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.legStopDestinationTicketIdIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public Long realmGet$ticketTypeId() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.ticketTypeIdIndex)) {
            return null;
        }
        return (java.lang.Long) proxyState.getRow$realm().getLong(columnInfo.ticketTypeIdIndex);
    }

    /**
     * When acceptDefaultValue is false during construction, the call returns at once and the cell
     * keeps whatever the new row started with.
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

    @SuppressWarnings("cast")
    public Long realmGet$seatTypeId() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.seatTypeIdIndex)) {
            return null;
        }
        return (java.lang.Long) proxyState.getRow$realm().getLong(columnInfo.seatTypeIdIndex);
    }

    /**
     * Same checked write rules as the other Long setters, against seatTypeIdIndex.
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

    @SuppressWarnings("cast")
    public Boolean realmGet$isNominalSale() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.isNominalSaleIndex)) {
            return null;
        }
        return (java.lang.Boolean) proxyState.getRow$realm().getBoolean(columnInfo.isNominalSaleIndex);
    }

    /**
     * A null Boolean clears the cell. A non-null one is unboxed for setBoolean.
     */
    public void realmSet$isNominalSale(Boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.isNominalSaleIndex, row.getIndex(), true);
            } else {
                row.getTable().setBoolean(columnInfo.isNominalSaleIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.isNominalSaleIndex);
        } else {
            proxyState.getRow$realm().setBoolean(columnInfo.isNominalSaleIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public Double realmGet$base() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.baseIndex)) {
            return null;
        }
        return (java.lang.Double) proxyState.getRow$realm().getDouble(columnInfo.baseIndex);
    }

    /**
     * Writes the base price, or clears it for null. Outside construction the Realm is checked
     * first.
     */
    public void realmSet$base(Double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.baseIndex, row.getIndex(), true);
            } else {
                row.getTable().setDouble(columnInfo.baseIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.baseIndex);
        } else {
            proxyState.getRow$realm().setDouble(columnInfo.baseIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public Double realmGet$tax() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.taxIndex)) {
            return null;
        }
        return (java.lang.Double) proxyState.getRow$realm().getDouble(columnInfo.taxIndex);
    }

    /**
     * Null clears the tax cell. Other values are unboxed and stored as double.
     */
    public void realmSet$tax(Double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.taxIndex, row.getIndex(), true);
            } else {
                row.getTable().setDouble(columnInfo.taxIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.taxIndex);
        } else {
            proxyState.getRow$realm().setDouble(columnInfo.taxIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public Double realmGet$boardTax() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.boardTaxIndex)) {
            return null;
        }
        return (java.lang.Double) proxyState.getRow$realm().getDouble(columnInfo.boardTaxIndex);
    }

    /**
     * Same checked and default-aware write as the other Double setters, aimed at boardTaxIndex.
     */
    public void realmSet$boardTax(Double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.boardTaxIndex, row.getIndex(), true);
            } else {
                row.getTable().setDouble(columnInfo.boardTaxIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.boardTaxIndex);
        } else {
            proxyState.getRow$realm().setDouble(columnInfo.boardTaxIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public Double realmGet$toll() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.tollIndex)) {
            return null;
        }
        return (java.lang.Double) proxyState.getRow$realm().getDouble(columnInfo.tollIndex);
    }

    /**
     * Stores or clears toll. The construction-time write is flagged as a default.
     */
    public void realmSet$toll(Double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.tollIndex, row.getIndex(), true);
            } else {
                row.getTable().setDouble(columnInfo.tollIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.tollIndex);
        } else {
            proxyState.getRow$realm().setDouble(columnInfo.tollIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public Double realmGet$discount() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.discountIndex)) {
            return null;
        }
        return (java.lang.Double) proxyState.getRow$realm().getDouble(columnInfo.discountIndex);
    }

    /**
     * Stores or clears the discount amount. Its description is not touched.
     */
    public void realmSet$discount(Double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.discountIndex, row.getIndex(), true);
            } else {
                row.getTable().setDouble(columnInfo.discountIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.discountIndex);
        } else {
            proxyState.getRow$realm().setDouble(columnInfo.discountIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$discountDescription() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.discountDescriptionIndex);
    }

    /**
     * Stores or clears the description string. It has no length or content checks.
     */
    public void realmSet$discountDescription(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.discountDescriptionIndex, row.getIndex(), true);
            } else {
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

    @SuppressWarnings("cast")
    public String realmGet$bpeDiscountType() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.bpeDiscountTypeIndex);
    }

    /**
     * Stores or clears the string as given. Nothing here checks that it belongs to any fixed set
     * of values.
     */
    public void realmSet$bpeDiscountType(String value) {
        if (proxyState.isUnderConstruction()) {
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
        return (java.lang.Double) proxyState.getRow$realm().getDouble(columnInfo.insuranceIndex);
    }

    /**
     * Stores or clears insurance following the same rules as the other Double setters.
     */
    public void realmSet$insurance(Double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.insuranceIndex, row.getIndex(), true);
            } else {
                row.getTable().setDouble(columnInfo.insuranceIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.insuranceIndex);
        } else {
            proxyState.getRow$realm().setDouble(columnInfo.insuranceIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public Double realmGet$ferry() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.ferryIndex)) {
            return null;
        }
        return (java.lang.Double) proxyState.getRow$realm().getDouble(columnInfo.ferryIndex);
    }

    /**
     * Stores or clears ferry. Null uses setNull, and any other value is unboxed.
     */
    public void realmSet$ferry(Double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.ferryIndex, row.getIndex(), true);
            } else {
                row.getTable().setDouble(columnInfo.ferryIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.ferryIndex);
        } else {
            proxyState.getRow$realm().setDouble(columnInfo.ferryIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public Double realmGet$subtotal() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.subtotalIndex)) {
            return null;
        }
        return (java.lang.Double) proxyState.getRow$realm().getDouble(columnInfo.subtotalIndex);
    }

    /**
     * Stores subtotal as given. No relation to base, tax or discount is checked or recomputed.
     */
    public void realmSet$subtotal(Double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.subtotalIndex, row.getIndex(), true);
            } else {
                row.getTable().setDouble(columnInfo.subtotalIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.subtotalIndex);
        } else {
            proxyState.getRow$realm().setDouble(columnInfo.subtotalIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public Double realmGet$total() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.totalIndex)) {
            return null;
        }
        return (java.lang.Double) proxyState.getRow$realm().getDouble(columnInfo.totalIndex);
    }

    /**
     * Stores or clears total independently of every other field.
     */
    public void realmSet$total(Double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.totalIndex, row.getIndex(), true);
            } else {
                row.getTable().setDouble(columnInfo.totalIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.totalIndex);
        } else {
            proxyState.getRow$realm().setDouble(columnInfo.totalIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public Icms realmGet$icms() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.icmsIndex)) {
            return null;
        }
        return (Icms) proxyState.getRealm$realm().get(Icms.class, proxyState.getRow$realm().getLink(columnInfo.icmsIndex), false, Collections.<String>emptyList());
    }

    /**
     * Link setter. During construction an unmanaged Icms is first copied into this Realm.
     * Afterwards only a managed, valid Icms of this Realm is accepted, and null clears the link.
     */
    public void realmSet$icms(Icms value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // When icms is listed as excluded (the JSON reader does this when the input has an
            // "icms" key), the construction-time value is ignored. The value from the input is
            // applied later.
            if (proxyState.getExcludeFields$realm().contains("icms")) {
                return;
            }
            // copyToRealm creates a managed copy of the unmanaged Icms in this Realm, and the link
            // points at that copy. The caller's object stays unmanaged.
            if (value != null && !RealmObject.isManaged(value)) {
                Realm realm = (Realm) proxyState.getRealm$realm();
                value = realm.copyToRealm(value);
            }

            final Row row = proxyState.getRow$realm();
            if (value == null) {
                // A null value removes the link and returns, so no checks on the target are
                // needed.
                row.nullifyLink(columnInfo.icmsIndex);
                return;
            }

            // Throws if value is not a managed, valid object of this Realm, so the link cannot
            // point into another file.
            proxyState.checkValidObject(value);

            // Links by the target's row index, with the default flag set because this is still
            // construction time.
            row.getTable().setLink(columnInfo.icmsIndex, row.getIndex(), ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex(), true);
            return;
        }

        // After construction no automatic copy is made. An unmanaged Icms therefore fails at
        // checkValidObject instead of being stored.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.icmsIndex);
            return;
        }
        proxyState.checkValidObject(value);
        proxyState.getRow$realm().setLink(columnInfo.icmsIndex, ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex());
    }

    @SuppressWarnings("cast")
    public boolean realmGet$temporaryId() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.temporaryIdIndex);
    }

    /**
     * The primitive parameter cannot be null, so unlike the boxed setters there is no setNull
     * branch.
     */
    public void realmSet$temporaryId(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.temporaryIdIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.temporaryIdIndex, value);
    }

    @SuppressWarnings("cast")
    public boolean realmGet$fromSync() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.fromSyncIndex);
    }

    /**
     * Same primitive write as temporaryId, aimed at fromSync.
     */
    public void realmSet$fromSync(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.fromSyncIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.fromSyncIndex, value);
    }

    @SuppressWarnings("cast")
    public RealmList<AddOnTax> realmGet$addOnTaxes() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (addOnTaxesRealmList != null) {
            return addOnTaxesRealmList;
        } else {
            // Opens the native list for this row's addOnTaxes column. The RealmList wrapper then
            // reads and writes through it.
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.addOnTaxesIndex);
            addOnTaxesRealmList = new RealmList<AddOnTax>(AddOnTax.class, osList, proxyState.getRealm$realm());
            return addOnTaxesRealmList;
        }
    }

    /**
     * Replaces the contents of the link list with value. During construction unmanaged items are
     * copied in first. The list is then written either by position or by clearing and re-adding.
     */
    public void realmSet$addOnTaxes(RealmList<AddOnTax> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // Excluded when the JSON input carries "addOnTaxes", so the list from the constructor
            // is not written before the parsed items are added.
            if (proxyState.getExcludeFields$realm().contains("addOnTaxes")) {
                return;
            }
            // A new list is built instead of changing the caller's. null items and already-managed
            // items are carried over as they are, and each unmanaged item is replaced by its
            // managed copy.
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<AddOnTax> original = value;
                value = new RealmList<AddOnTax>();
                for (AddOnTax addOnTaxesItem : original) {
                    if (addOnTaxesItem == null || RealmObject.isManaged(addOnTaxesItem)) {
                        value.add(addOnTaxesItem);
                    } else {
                        value.add(realm.copyToRealm(addOnTaxesItem));
                    }
                }
            }
        }

        // The construction branch has no return, so execution continues here and the list is
        // written in both phases. Outside construction, unmanaged items are not copied and
        // checkValidObject throws for them.
        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.addOnTaxesIndex);
        // Lists of equal length: set each element in place.
        if (value != null && value.size() == osList.size()) {
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                AddOnTax linkedObject = value.get(i);
                // Every element must be a managed, valid object of this Realm. The first one that
                // is not makes the call throw, and the positions before it have already been
                // changed.
                proxyState.checkValidObject(linkedObject);
                osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        } else {
            // The list is emptied before the null test, so passing null leaves an empty list, not
            // a null one.
            osList.removeAll();
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                AddOnTax linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                // Appends by row index in the order of value, so the stored list keeps the
                // caller's ordering.
                osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        }
    }

    @SuppressWarnings("cast")
    public static String getSimpleClassName() {
        return "TravelPrice";
    }

    /**
     * Creates a fresh column mapping for the given schema. Each call resolves all 24 indices
     * again.
     */
    public static TravelPriceColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new TravelPriceColumnInfo(schemaInfo);
    }

    /**
     * Returns the shared read-only list, in the same order as the columns.
     */
    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    @SuppressWarnings("ThrowableResultOfMethodCallIgnored")
    public static long insert(Realm realm, TravelPrice object, Map<RealmModel,Long> cache) {
        // An object already managed by a Realm at the same path is not written again. Its existing
        // row index is returned as is. A managed object from a Realm at another path is copied
        // into a new row.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex();
        }
        // The table, its native pointer and the column mapping are fetched once and then reused
        // for every cell write below.
        Table table = realm.getTable(TravelPrice.class);
        long tableNativePtr = table.getNativePtr();
        TravelPriceColumnInfo columnInfo = (TravelPriceColumnInfo) realm.getSchema().getColumnInfo(TravelPrice.class);
        // No primary key exists to look up, so a new row is added each time this point is reached.
        long rowIndex = OsObject.createRow(table);
        // The object is cached before its links are followed, so a cycle back to it through Icms
        // or AddOnTax resolves to this row instead of inserting it again.
        cache.put(object, rowIndex);
        String realmGet$travelId = ((TravelPriceRealmProxyInterface) object).realmGet$travelId();
        // Null values are skipped instead of written, because the cells of a freshly created
        // nullable column are already empty.
        if (realmGet$travelId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.travelIdIndex, rowIndex, realmGet$travelId, false);
        }
        String realmGet$id = ((TravelPriceRealmProxyInterface) object).realmGet$id();
        if (realmGet$id != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.idIndex, rowIndex, realmGet$id, false);
        }
        Long realmGet$legStopOriginId = ((TravelPriceRealmProxyInterface) object).realmGet$legStopOriginId();
        if (realmGet$legStopOriginId != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.legStopOriginIdIndex, rowIndex, realmGet$legStopOriginId, false);
        }
        Long realmGet$legStopDestinationId = ((TravelPriceRealmProxyInterface) object).realmGet$legStopDestinationId();
        if (realmGet$legStopDestinationId != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.legStopDestinationIdIndex, rowIndex, realmGet$legStopDestinationId, false);
        }
        Long realmGet$legStopOriginTicketId = ((TravelPriceRealmProxyInterface) object).realmGet$legStopOriginTicketId();
        if (realmGet$legStopOriginTicketId != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.legStopOriginTicketIdIndex, rowIndex, realmGet$legStopOriginTicketId, false);
        }
        Long realmGet$legStopDestinationTicketId = ((TravelPriceRealmProxyInterface) object).realmGet$legStopDestinationTicketId();
        if (realmGet$legStopDestinationTicketId != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.legStopDestinationTicketIdIndex, rowIndex, realmGet$legStopDestinationTicketId, false);
        }
        Long realmGet$ticketTypeId = ((TravelPriceRealmProxyInterface) object).realmGet$ticketTypeId();
        if (realmGet$ticketTypeId != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.ticketTypeIdIndex, rowIndex, realmGet$ticketTypeId, false);
        }
        Long realmGet$seatTypeId = ((TravelPriceRealmProxyInterface) object).realmGet$seatTypeId();
        if (realmGet$seatTypeId != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.seatTypeIdIndex, rowIndex, realmGet$seatTypeId, false);
        }
        Boolean realmGet$isNominalSale = ((TravelPriceRealmProxyInterface) object).realmGet$isNominalSale();
        if (realmGet$isNominalSale != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isNominalSaleIndex, rowIndex, realmGet$isNominalSale, false);
        }
        Double realmGet$base = ((TravelPriceRealmProxyInterface) object).realmGet$base();
        if (realmGet$base != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.baseIndex, rowIndex, realmGet$base, false);
        }
        Double realmGet$tax = ((TravelPriceRealmProxyInterface) object).realmGet$tax();
        if (realmGet$tax != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.taxIndex, rowIndex, realmGet$tax, false);
        }
        Double realmGet$boardTax = ((TravelPriceRealmProxyInterface) object).realmGet$boardTax();
        if (realmGet$boardTax != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.boardTaxIndex, rowIndex, realmGet$boardTax, false);
        }
        Double realmGet$toll = ((TravelPriceRealmProxyInterface) object).realmGet$toll();
        if (realmGet$toll != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.tollIndex, rowIndex, realmGet$toll, false);
        }
        Double realmGet$discount = ((TravelPriceRealmProxyInterface) object).realmGet$discount();
        if (realmGet$discount != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.discountIndex, rowIndex, realmGet$discount, false);
        }
        String realmGet$discountDescription = ((TravelPriceRealmProxyInterface) object).realmGet$discountDescription();
        if (realmGet$discountDescription != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.discountDescriptionIndex, rowIndex, realmGet$discountDescription, false);
        }
        String realmGet$bpeDiscountType = ((TravelPriceRealmProxyInterface) object).realmGet$bpeDiscountType();
        if (realmGet$bpeDiscountType != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.bpeDiscountTypeIndex, rowIndex, realmGet$bpeDiscountType, false);
        }
        Double realmGet$insurance = ((TravelPriceRealmProxyInterface) object).realmGet$insurance();
        if (realmGet$insurance != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.insuranceIndex, rowIndex, realmGet$insurance, false);
        }
        Double realmGet$ferry = ((TravelPriceRealmProxyInterface) object).realmGet$ferry();
        if (realmGet$ferry != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.ferryIndex, rowIndex, realmGet$ferry, false);
        }
        Double realmGet$subtotal = ((TravelPriceRealmProxyInterface) object).realmGet$subtotal();
        if (realmGet$subtotal != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.subtotalIndex, rowIndex, realmGet$subtotal, false);
        }
        Double realmGet$total = ((TravelPriceRealmProxyInterface) object).realmGet$total();
        if (realmGet$total != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.totalIndex, rowIndex, realmGet$total, false);
        }

        // The linked Icms reuses the row from cache if it was already inserted in this run.
        // Otherwise it is inserted recursively, and that call adds it to the same cache.
        Icms icmsObj = ((TravelPriceRealmProxyInterface) object).realmGet$icms();
        if (icmsObj != null) {
            Long cacheicms = cache.get(icmsObj);
            if (cacheicms == null) {
                cacheicms = IcmsRealmProxy.insert(realm, icmsObj, cache);
            }
            // Links this row to the Icms row index obtained above. If icmsObj is null, nothing is
            // written and the link stays empty.
            Table.nativeSetLink(tableNativePtr, columnInfo.icmsIndex, rowIndex, cacheicms, false);
        }
        // The two required booleans are written for every inserted row. No null check is possible
        // because the getters return primitives.
        Table.nativeSetBoolean(tableNativePtr, columnInfo.temporaryIdIndex, rowIndex, ((TravelPriceRealmProxyInterface) object).realmGet$temporaryId(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.fromSyncIndex, rowIndex, ((TravelPriceRealmProxyInterface) object).realmGet$fromSync(), false);

        // A null list writes nothing, so the new row's list stays empty.
        RealmList<AddOnTax> addOnTaxesList = ((TravelPriceRealmProxyInterface) object).realmGet$addOnTaxes();
        if (addOnTaxesList != null) {
            // The new row's list starts empty, so addRow appends items in source order. An item
            // that appears twice is added twice and points at the same row each time through the
            // cache.
            OsList addOnTaxesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.addOnTaxesIndex);
            for (AddOnTax addOnTaxesItem : addOnTaxesList) {
                Long cacheItemIndexaddOnTaxes = cache.get(addOnTaxesItem);
                if (cacheItemIndexaddOnTaxes == null) {
                    cacheItemIndexaddOnTaxes = AddOnTaxRealmProxy.insert(realm, addOnTaxesItem, cache);
                }
                addOnTaxesOsList.addRow(cacheItemIndexaddOnTaxes);
            }
        }

        // Callers such as the link code in other proxies use this index to point at the row.
        return rowIndex;
    }

    @SuppressWarnings("ThrowableResultOfMethodCallIgnored")
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(TravelPrice.class);
        long tableNativePtr = table.getNativePtr();
        TravelPriceColumnInfo columnInfo = (TravelPriceColumnInfo) realm.getSchema().getColumnInfo(TravelPrice.class);
        TravelPrice object = null;
        while (objects.hasNext()) {
            object = (TravelPrice) objects.next();
            // Objects already in the cache are skipped. They were either earlier in the iterator
            // or inserted earlier as a link target.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    // Managed objects of this Realm only record their existing row index, so links
                    // from later objects can point at it.
                    cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                // Each object not yet seen and not managed here gets a new row, as in the
                // single-object insert.
                long rowIndex = OsObject.createRow(table);
                cache.put(object, rowIndex);
                String realmGet$travelId = ((TravelPriceRealmProxyInterface) object).realmGet$travelId();
                if (realmGet$travelId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.travelIdIndex, rowIndex, realmGet$travelId, false);
                }
                String realmGet$id = ((TravelPriceRealmProxyInterface) object).realmGet$id();
                if (realmGet$id != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.idIndex, rowIndex, realmGet$id, false);
                }
                Long realmGet$legStopOriginId = ((TravelPriceRealmProxyInterface) object).realmGet$legStopOriginId();
                if (realmGet$legStopOriginId != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.legStopOriginIdIndex, rowIndex, realmGet$legStopOriginId, false);
                }
                Long realmGet$legStopDestinationId = ((TravelPriceRealmProxyInterface) object).realmGet$legStopDestinationId();
                if (realmGet$legStopDestinationId != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.legStopDestinationIdIndex, rowIndex, realmGet$legStopDestinationId, false);
                }
                Long realmGet$legStopOriginTicketId = ((TravelPriceRealmProxyInterface) object).realmGet$legStopOriginTicketId();
                if (realmGet$legStopOriginTicketId != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.legStopOriginTicketIdIndex, rowIndex, realmGet$legStopOriginTicketId, false);
                }
                Long realmGet$legStopDestinationTicketId = ((TravelPriceRealmProxyInterface) object).realmGet$legStopDestinationTicketId();
                if (realmGet$legStopDestinationTicketId != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.legStopDestinationTicketIdIndex, rowIndex, realmGet$legStopDestinationTicketId, false);
                }
                Long realmGet$ticketTypeId = ((TravelPriceRealmProxyInterface) object).realmGet$ticketTypeId();
                if (realmGet$ticketTypeId != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.ticketTypeIdIndex, rowIndex, realmGet$ticketTypeId, false);
                }
                Long realmGet$seatTypeId = ((TravelPriceRealmProxyInterface) object).realmGet$seatTypeId();
                if (realmGet$seatTypeId != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.seatTypeIdIndex, rowIndex, realmGet$seatTypeId, false);
                }
                Boolean realmGet$isNominalSale = ((TravelPriceRealmProxyInterface) object).realmGet$isNominalSale();
                if (realmGet$isNominalSale != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.isNominalSaleIndex, rowIndex, realmGet$isNominalSale, false);
                }
                Double realmGet$base = ((TravelPriceRealmProxyInterface) object).realmGet$base();
                if (realmGet$base != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo.baseIndex, rowIndex, realmGet$base, false);
                }
                Double realmGet$tax = ((TravelPriceRealmProxyInterface) object).realmGet$tax();
                if (realmGet$tax != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo.taxIndex, rowIndex, realmGet$tax, false);
                }
                Double realmGet$boardTax = ((TravelPriceRealmProxyInterface) object).realmGet$boardTax();
                if (realmGet$boardTax != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo.boardTaxIndex, rowIndex, realmGet$boardTax, false);
                }
                Double realmGet$toll = ((TravelPriceRealmProxyInterface) object).realmGet$toll();
                if (realmGet$toll != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo.tollIndex, rowIndex, realmGet$toll, false);
                }
                Double realmGet$discount = ((TravelPriceRealmProxyInterface) object).realmGet$discount();
                if (realmGet$discount != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo.discountIndex, rowIndex, realmGet$discount, false);
                }
                String realmGet$discountDescription = ((TravelPriceRealmProxyInterface) object).realmGet$discountDescription();
                if (realmGet$discountDescription != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.discountDescriptionIndex, rowIndex, realmGet$discountDescription, false);
                }
                String realmGet$bpeDiscountType = ((TravelPriceRealmProxyInterface) object).realmGet$bpeDiscountType();
                if (realmGet$bpeDiscountType != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.bpeDiscountTypeIndex, rowIndex, realmGet$bpeDiscountType, false);
                }
                Double realmGet$insurance = ((TravelPriceRealmProxyInterface) object).realmGet$insurance();
                if (realmGet$insurance != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo.insuranceIndex, rowIndex, realmGet$insurance, false);
                }
                Double realmGet$ferry = ((TravelPriceRealmProxyInterface) object).realmGet$ferry();
                if (realmGet$ferry != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo.ferryIndex, rowIndex, realmGet$ferry, false);
                }
                Double realmGet$subtotal = ((TravelPriceRealmProxyInterface) object).realmGet$subtotal();
                if (realmGet$subtotal != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo.subtotalIndex, rowIndex, realmGet$subtotal, false);
                }
                Double realmGet$total = ((TravelPriceRealmProxyInterface) object).realmGet$total();
                if (realmGet$total != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo.totalIndex, rowIndex, realmGet$total, false);
                }

                Icms icmsObj = ((TravelPriceRealmProxyInterface) object).realmGet$icms();
                if (icmsObj != null) {
                    Long cacheicms = cache.get(icmsObj);
                    if (cacheicms == null) {
                        cacheicms = IcmsRealmProxy.insert(realm, icmsObj, cache);
                    }
                    // The link is set through the Table object here, whereas the single-object
                    // insert calls the static native setter. Both pass the row index obtained from
                    // the cache or the recursive insert.
                    table.setLink(columnInfo.icmsIndex, rowIndex, cacheicms, false);
                }
                Table.nativeSetBoolean(tableNativePtr, columnInfo.temporaryIdIndex, rowIndex, ((TravelPriceRealmProxyInterface) object).realmGet$temporaryId(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.fromSyncIndex, rowIndex, ((TravelPriceRealmProxyInterface) object).realmGet$fromSync(), false);

                RealmList<AddOnTax> addOnTaxesList = ((TravelPriceRealmProxyInterface) object).realmGet$addOnTaxes();
                if (addOnTaxesList != null) {
                    // Appends each AddOnTax row index, inserting unseen items first. A null list
                    // leaves the new row's list empty.
                    OsList addOnTaxesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.addOnTaxesIndex);
                    for (AddOnTax addOnTaxesItem : addOnTaxesList) {
                        Long cacheItemIndexaddOnTaxes = cache.get(addOnTaxesItem);
                        if (cacheItemIndexaddOnTaxes == null) {
                            cacheItemIndexaddOnTaxes = AddOnTaxRealmProxy.insert(realm, addOnTaxesItem, cache);
                        }
                        addOnTaxesOsList.addRow(cacheItemIndexaddOnTaxes);
                    }
                }

            }
        }
    }

    @SuppressWarnings("ThrowableResultOfMethodCallIgnored")
    public static long insertOrUpdate(Realm realm, TravelPrice object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(TravelPrice.class);
        long tableNativePtr = table.getNativePtr();
        TravelPriceColumnInfo columnInfo = (TravelPriceColumnInfo) realm.getSchema().getColumnInfo(TravelPrice.class);
        // As in insert, the new row is created and cached before any link is followed.
        long rowIndex = OsObject.createRow(table);
        cache.put(object, rowIndex);
        String realmGet$travelId = ((TravelPriceRealmProxyInterface) object).realmGet$travelId();
        if (realmGet$travelId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.travelIdIndex, rowIndex, realmGet$travelId, false);
        } else {
            // Unlike insert, a null value is written as an explicit null instead of being skipped.
            Table.nativeSetNull(tableNativePtr, columnInfo.travelIdIndex, rowIndex, false);
        }
        String realmGet$id = ((TravelPriceRealmProxyInterface) object).realmGet$id();
        if (realmGet$id != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.idIndex, rowIndex, realmGet$id, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.idIndex, rowIndex, false);
        }
        Long realmGet$legStopOriginId = ((TravelPriceRealmProxyInterface) object).realmGet$legStopOriginId();
        if (realmGet$legStopOriginId != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.legStopOriginIdIndex, rowIndex, realmGet$legStopOriginId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.legStopOriginIdIndex, rowIndex, false);
        }
        Long realmGet$legStopDestinationId = ((TravelPriceRealmProxyInterface) object).realmGet$legStopDestinationId();
        if (realmGet$legStopDestinationId != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.legStopDestinationIdIndex, rowIndex, realmGet$legStopDestinationId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.legStopDestinationIdIndex, rowIndex, false);
        }
        Long realmGet$legStopOriginTicketId = ((TravelPriceRealmProxyInterface) object).realmGet$legStopOriginTicketId();
        if (realmGet$legStopOriginTicketId != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.legStopOriginTicketIdIndex, rowIndex, realmGet$legStopOriginTicketId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.legStopOriginTicketIdIndex, rowIndex, false);
        }
        Long realmGet$legStopDestinationTicketId = ((TravelPriceRealmProxyInterface) object).realmGet$legStopDestinationTicketId();
        if (realmGet$legStopDestinationTicketId != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.legStopDestinationTicketIdIndex, rowIndex, realmGet$legStopDestinationTicketId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.legStopDestinationTicketIdIndex, rowIndex, false);
        }
        Long realmGet$ticketTypeId = ((TravelPriceRealmProxyInterface) object).realmGet$ticketTypeId();
        if (realmGet$ticketTypeId != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.ticketTypeIdIndex, rowIndex, realmGet$ticketTypeId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.ticketTypeIdIndex, rowIndex, false);
        }
        Long realmGet$seatTypeId = ((TravelPriceRealmProxyInterface) object).realmGet$seatTypeId();
        if (realmGet$seatTypeId != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.seatTypeIdIndex, rowIndex, realmGet$seatTypeId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.seatTypeIdIndex, rowIndex, false);
        }
        Boolean realmGet$isNominalSale = ((TravelPriceRealmProxyInterface) object).realmGet$isNominalSale();
        if (realmGet$isNominalSale != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isNominalSaleIndex, rowIndex, realmGet$isNominalSale, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.isNominalSaleIndex, rowIndex, false);
        }
        Double realmGet$base = ((TravelPriceRealmProxyInterface) object).realmGet$base();
        if (realmGet$base != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.baseIndex, rowIndex, realmGet$base, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.baseIndex, rowIndex, false);
        }
        Double realmGet$tax = ((TravelPriceRealmProxyInterface) object).realmGet$tax();
        if (realmGet$tax != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.taxIndex, rowIndex, realmGet$tax, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.taxIndex, rowIndex, false);
        }
        Double realmGet$boardTax = ((TravelPriceRealmProxyInterface) object).realmGet$boardTax();
        if (realmGet$boardTax != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.boardTaxIndex, rowIndex, realmGet$boardTax, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.boardTaxIndex, rowIndex, false);
        }
        Double realmGet$toll = ((TravelPriceRealmProxyInterface) object).realmGet$toll();
        if (realmGet$toll != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.tollIndex, rowIndex, realmGet$toll, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.tollIndex, rowIndex, false);
        }
        Double realmGet$discount = ((TravelPriceRealmProxyInterface) object).realmGet$discount();
        if (realmGet$discount != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.discountIndex, rowIndex, realmGet$discount, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.discountIndex, rowIndex, false);
        }
        String realmGet$discountDescription = ((TravelPriceRealmProxyInterface) object).realmGet$discountDescription();
        if (realmGet$discountDescription != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.discountDescriptionIndex, rowIndex, realmGet$discountDescription, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.discountDescriptionIndex, rowIndex, false);
        }
        String realmGet$bpeDiscountType = ((TravelPriceRealmProxyInterface) object).realmGet$bpeDiscountType();
        if (realmGet$bpeDiscountType != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.bpeDiscountTypeIndex, rowIndex, realmGet$bpeDiscountType, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.bpeDiscountTypeIndex, rowIndex, false);
        }
        Double realmGet$insurance = ((TravelPriceRealmProxyInterface) object).realmGet$insurance();
        if (realmGet$insurance != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.insuranceIndex, rowIndex, realmGet$insurance, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.insuranceIndex, rowIndex, false);
        }
        Double realmGet$ferry = ((TravelPriceRealmProxyInterface) object).realmGet$ferry();
        if (realmGet$ferry != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.ferryIndex, rowIndex, realmGet$ferry, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.ferryIndex, rowIndex, false);
        }
        Double realmGet$subtotal = ((TravelPriceRealmProxyInterface) object).realmGet$subtotal();
        if (realmGet$subtotal != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.subtotalIndex, rowIndex, realmGet$subtotal, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.subtotalIndex, rowIndex, false);
        }
        Double realmGet$total = ((TravelPriceRealmProxyInterface) object).realmGet$total();
        if (realmGet$total != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.totalIndex, rowIndex, realmGet$total, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.totalIndex, rowIndex, false);
        }

        Icms icmsObj = ((TravelPriceRealmProxyInterface) object).realmGet$icms();
        if (icmsObj != null) {
            Long cacheicms = cache.get(icmsObj);
            if (cacheicms == null) {
                // Nested Icms objects go through insertOrUpdate as well, so they follow the same
                // explicit-null writing.
                cacheicms = IcmsRealmProxy.insertOrUpdate(realm, icmsObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.icmsIndex, rowIndex, cacheicms, false);
        } else {
            // A null Icms clears the link explicitly.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.icmsIndex, rowIndex);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.temporaryIdIndex, rowIndex, ((TravelPriceRealmProxyInterface) object).realmGet$temporaryId(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.fromSyncIndex, rowIndex, ((TravelPriceRealmProxyInterface) object).realmGet$fromSync(), false);

        // The native list is opened before the source list is read, so its size can be compared
        // with the source size.
        OsList addOnTaxesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.addOnTaxesIndex);
        RealmList<AddOnTax> addOnTaxesList = ((TravelPriceRealmProxyInterface) object).realmGet$addOnTaxes();
        // On a freshly created row the stored list has 0 entries, so this branch only runs when
        // the source list is empty, and then the loop does nothing. A source of 2 items takes the
        // else branch and ends with 2 entries.
        if (addOnTaxesList != null && addOnTaxesList.size() == addOnTaxesOsList.size()) {
            // Lists of equal length: set each element in place.
            int objects = addOnTaxesList.size();
            for (int i = 0; i < objects; i++) {
                AddOnTax addOnTaxesItem = addOnTaxesList.get(i);
                Long cacheItemIndexaddOnTaxes = cache.get(addOnTaxesItem);
                if (cacheItemIndexaddOnTaxes == null) {
                    cacheItemIndexaddOnTaxes = AddOnTaxRealmProxy.insertOrUpdate(realm, addOnTaxesItem, cache);
                }
                // Overwrites position i with the row index of the i-th source item. Each item is
                // inserted first if it is not yet cached.
                addOnTaxesOsList.setRow(i, cacheItemIndexaddOnTaxes);
            }
        } else {
            // The list is emptied first. Then every source item is appended in order; a null
            // source leaves it empty.
            addOnTaxesOsList.removeAll();
            if (addOnTaxesList != null) {
                for (AddOnTax addOnTaxesItem : addOnTaxesList) {
                    Long cacheItemIndexaddOnTaxes = cache.get(addOnTaxesItem);
                    if (cacheItemIndexaddOnTaxes == null) {
                        cacheItemIndexaddOnTaxes = AddOnTaxRealmProxy.insertOrUpdate(realm, addOnTaxesItem, cache);
                    }
                    addOnTaxesOsList.addRow(cacheItemIndexaddOnTaxes);
                }
            }
        }

        return rowIndex;
    }

    @SuppressWarnings("ThrowableResultOfMethodCallIgnored")
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(TravelPrice.class);
        long tableNativePtr = table.getNativePtr();
        TravelPriceColumnInfo columnInfo = (TravelPriceColumnInfo) realm.getSchema().getColumnInfo(TravelPrice.class);
        TravelPrice object = null;
        while (objects.hasNext()) {
            object = (TravelPrice) objects.next();
            if(!cache.containsKey(object)) {
                // Objects already managed by a Realm at this path are recorded and skipped without
                // rewriting any of their cells.
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                // Each remaining object gets a new row and is cached before its links are written.
                long rowIndex = OsObject.createRow(table);
                cache.put(object, rowIndex);
                String realmGet$travelId = ((TravelPriceRealmProxyInterface) object).realmGet$travelId();
                if (realmGet$travelId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.travelIdIndex, rowIndex, realmGet$travelId, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.travelIdIndex, rowIndex, false);
                }
                String realmGet$id = ((TravelPriceRealmProxyInterface) object).realmGet$id();
                if (realmGet$id != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.idIndex, rowIndex, realmGet$id, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.idIndex, rowIndex, false);
                }
                Long realmGet$legStopOriginId = ((TravelPriceRealmProxyInterface) object).realmGet$legStopOriginId();
                if (realmGet$legStopOriginId != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.legStopOriginIdIndex, rowIndex, realmGet$legStopOriginId, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.legStopOriginIdIndex, rowIndex, false);
                }
                Long realmGet$legStopDestinationId = ((TravelPriceRealmProxyInterface) object).realmGet$legStopDestinationId();
                if (realmGet$legStopDestinationId != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.legStopDestinationIdIndex, rowIndex, realmGet$legStopDestinationId, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.legStopDestinationIdIndex, rowIndex, false);
                }
                Long realmGet$legStopOriginTicketId = ((TravelPriceRealmProxyInterface) object).realmGet$legStopOriginTicketId();
                if (realmGet$legStopOriginTicketId != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.legStopOriginTicketIdIndex, rowIndex, realmGet$legStopOriginTicketId, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.legStopOriginTicketIdIndex, rowIndex, false);
                }
                Long realmGet$legStopDestinationTicketId = ((TravelPriceRealmProxyInterface) object).realmGet$legStopDestinationTicketId();
                if (realmGet$legStopDestinationTicketId != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.legStopDestinationTicketIdIndex, rowIndex, realmGet$legStopDestinationTicketId, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.legStopDestinationTicketIdIndex, rowIndex, false);
                }
                Long realmGet$ticketTypeId = ((TravelPriceRealmProxyInterface) object).realmGet$ticketTypeId();
                if (realmGet$ticketTypeId != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.ticketTypeIdIndex, rowIndex, realmGet$ticketTypeId, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.ticketTypeIdIndex, rowIndex, false);
                }
                Long realmGet$seatTypeId = ((TravelPriceRealmProxyInterface) object).realmGet$seatTypeId();
                if (realmGet$seatTypeId != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.seatTypeIdIndex, rowIndex, realmGet$seatTypeId, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.seatTypeIdIndex, rowIndex, false);
                }
                Boolean realmGet$isNominalSale = ((TravelPriceRealmProxyInterface) object).realmGet$isNominalSale();
                if (realmGet$isNominalSale != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.isNominalSaleIndex, rowIndex, realmGet$isNominalSale, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.isNominalSaleIndex, rowIndex, false);
                }
                Double realmGet$base = ((TravelPriceRealmProxyInterface) object).realmGet$base();
                if (realmGet$base != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo.baseIndex, rowIndex, realmGet$base, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.baseIndex, rowIndex, false);
                }
                Double realmGet$tax = ((TravelPriceRealmProxyInterface) object).realmGet$tax();
                if (realmGet$tax != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo.taxIndex, rowIndex, realmGet$tax, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.taxIndex, rowIndex, false);
                }
                Double realmGet$boardTax = ((TravelPriceRealmProxyInterface) object).realmGet$boardTax();
                if (realmGet$boardTax != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo.boardTaxIndex, rowIndex, realmGet$boardTax, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.boardTaxIndex, rowIndex, false);
                }
                Double realmGet$toll = ((TravelPriceRealmProxyInterface) object).realmGet$toll();
                if (realmGet$toll != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo.tollIndex, rowIndex, realmGet$toll, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.tollIndex, rowIndex, false);
                }
                Double realmGet$discount = ((TravelPriceRealmProxyInterface) object).realmGet$discount();
                if (realmGet$discount != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo.discountIndex, rowIndex, realmGet$discount, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.discountIndex, rowIndex, false);
                }
                String realmGet$discountDescription = ((TravelPriceRealmProxyInterface) object).realmGet$discountDescription();
                if (realmGet$discountDescription != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.discountDescriptionIndex, rowIndex, realmGet$discountDescription, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.discountDescriptionIndex, rowIndex, false);
                }
                String realmGet$bpeDiscountType = ((TravelPriceRealmProxyInterface) object).realmGet$bpeDiscountType();
                if (realmGet$bpeDiscountType != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.bpeDiscountTypeIndex, rowIndex, realmGet$bpeDiscountType, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.bpeDiscountTypeIndex, rowIndex, false);
                }
                Double realmGet$insurance = ((TravelPriceRealmProxyInterface) object).realmGet$insurance();
                if (realmGet$insurance != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo.insuranceIndex, rowIndex, realmGet$insurance, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.insuranceIndex, rowIndex, false);
                }
                Double realmGet$ferry = ((TravelPriceRealmProxyInterface) object).realmGet$ferry();
                if (realmGet$ferry != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo.ferryIndex, rowIndex, realmGet$ferry, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.ferryIndex, rowIndex, false);
                }
                Double realmGet$subtotal = ((TravelPriceRealmProxyInterface) object).realmGet$subtotal();
                if (realmGet$subtotal != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo.subtotalIndex, rowIndex, realmGet$subtotal, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.subtotalIndex, rowIndex, false);
                }
                Double realmGet$total = ((TravelPriceRealmProxyInterface) object).realmGet$total();
                if (realmGet$total != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo.totalIndex, rowIndex, realmGet$total, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.totalIndex, rowIndex, false);
                }

                Icms icmsObj = ((TravelPriceRealmProxyInterface) object).realmGet$icms();
                if (icmsObj != null) {
                    Long cacheicms = cache.get(icmsObj);
                    if (cacheicms == null) {
                        cacheicms = IcmsRealmProxy.insertOrUpdate(realm, icmsObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.icmsIndex, rowIndex, cacheicms, false);
                } else {
                    // A null Icms clears the link of the new row.
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.icmsIndex, rowIndex);
                }
                Table.nativeSetBoolean(tableNativePtr, columnInfo.temporaryIdIndex, rowIndex, ((TravelPriceRealmProxyInterface) object).realmGet$temporaryId(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.fromSyncIndex, rowIndex, ((TravelPriceRealmProxyInterface) object).realmGet$fromSync(), false);

                // Opened per object, because each row has its own list.
                OsList addOnTaxesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.addOnTaxesIndex);
                RealmList<AddOnTax> addOnTaxesList = ((TravelPriceRealmProxyInterface) object).realmGet$addOnTaxes();
                if (addOnTaxesList != null && addOnTaxesList.size() == addOnTaxesOsList.size()) {
                    // Lists of equal length: set each element in place.
                    int objectsCount = addOnTaxesList.size();
                    for (int i = 0; i < objectsCount; i++) {
                        AddOnTax addOnTaxesItem = addOnTaxesList.get(i);
                        Long cacheItemIndexaddOnTaxes = cache.get(addOnTaxesItem);
                        if (cacheItemIndexaddOnTaxes == null) {
                            cacheItemIndexaddOnTaxes = AddOnTaxRealmProxy.insertOrUpdate(realm, addOnTaxesItem, cache);
                        }
                        addOnTaxesOsList.setRow(i, cacheItemIndexaddOnTaxes);
                    }
                } else {
                    // Source items are appended in order after clearing. A null source list leaves
                    // the list empty.
                    addOnTaxesOsList.removeAll();
                    if (addOnTaxesList != null) {
                        for (AddOnTax addOnTaxesItem : addOnTaxesList) {
                            Long cacheItemIndexaddOnTaxes = cache.get(addOnTaxesItem);
                            if (cacheItemIndexaddOnTaxes == null) {
                                cacheItemIndexaddOnTaxes = AddOnTaxRealmProxy.insertOrUpdate(realm, addOnTaxesItem, cache);
                            }
                            addOnTaxesOsList.addRow(cacheItemIndexaddOnTaxes);
                        }
                    }
                }

            }
        }
    }

    /**
     * Builds an unmanaged TravelPrice from a managed one, following links down to maxDepth. The
     * cache maps each source object to its copy and to the shallowest depth at which that copy was
     * filled.
     */
    public static TravelPrice createDetachedCopy(TravelPrice realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // Returns null past the depth limit. With maxDepth 0, the root is copied but
        // createDetachedCopy for icms is called at depth 1 and gives null, and the list is set to
        // null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // A hit means this source object was already copied in this run. That keeps shared or
        // cyclic references to a single copy.
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        TravelPrice unmanagedObject;
        if (cachedObject == null) {
            // The fresh copy is cached before its fields are filled, so a cycle back to this
            // object returns the same instance instead of recursing.
            unmanagedObject = new TravelPrice();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                // If the object was already filled at the same depth or a shallower one, its copy
                // already contains at least as many levels as this call would add.
                return (TravelPrice)cachedObject.object;
            }
            // It is now reached at a shallower depth than before, for example depth 1 after depth
            // 2. The same instance is filled again so that deeper links left out before get
            // included, and minDepth is lowered.
            unmanagedObject = (TravelPrice) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        ((TravelPriceRealmProxyInterface) unmanagedObject).realmSet$travelId(((TravelPriceRealmProxyInterface) realmObject).realmGet$travelId());
        ((TravelPriceRealmProxyInterface) unmanagedObject).realmSet$id(((TravelPriceRealmProxyInterface) realmObject).realmGet$id());
        ((TravelPriceRealmProxyInterface) unmanagedObject).realmSet$legStopOriginId(((TravelPriceRealmProxyInterface) realmObject).realmGet$legStopOriginId());
        ((TravelPriceRealmProxyInterface) unmanagedObject).realmSet$legStopDestinationId(((TravelPriceRealmProxyInterface) realmObject).realmGet$legStopDestinationId());
        ((TravelPriceRealmProxyInterface) unmanagedObject).realmSet$legStopOriginTicketId(((TravelPriceRealmProxyInterface) realmObject).realmGet$legStopOriginTicketId());
        ((TravelPriceRealmProxyInterface) unmanagedObject).realmSet$legStopDestinationTicketId(((TravelPriceRealmProxyInterface) realmObject).realmGet$legStopDestinationTicketId());
        ((TravelPriceRealmProxyInterface) unmanagedObject).realmSet$ticketTypeId(((TravelPriceRealmProxyInterface) realmObject).realmGet$ticketTypeId());
        ((TravelPriceRealmProxyInterface) unmanagedObject).realmSet$seatTypeId(((TravelPriceRealmProxyInterface) realmObject).realmGet$seatTypeId());
        ((TravelPriceRealmProxyInterface) unmanagedObject).realmSet$isNominalSale(((TravelPriceRealmProxyInterface) realmObject).realmGet$isNominalSale());
        ((TravelPriceRealmProxyInterface) unmanagedObject).realmSet$base(((TravelPriceRealmProxyInterface) realmObject).realmGet$base());
        ((TravelPriceRealmProxyInterface) unmanagedObject).realmSet$tax(((TravelPriceRealmProxyInterface) realmObject).realmGet$tax());
        ((TravelPriceRealmProxyInterface) unmanagedObject).realmSet$boardTax(((TravelPriceRealmProxyInterface) realmObject).realmGet$boardTax());
        ((TravelPriceRealmProxyInterface) unmanagedObject).realmSet$toll(((TravelPriceRealmProxyInterface) realmObject).realmGet$toll());
        ((TravelPriceRealmProxyInterface) unmanagedObject).realmSet$discount(((TravelPriceRealmProxyInterface) realmObject).realmGet$discount());
        ((TravelPriceRealmProxyInterface) unmanagedObject).realmSet$discountDescription(((TravelPriceRealmProxyInterface) realmObject).realmGet$discountDescription());
        ((TravelPriceRealmProxyInterface) unmanagedObject).realmSet$bpeDiscountType(((TravelPriceRealmProxyInterface) realmObject).realmGet$bpeDiscountType());
        ((TravelPriceRealmProxyInterface) unmanagedObject).realmSet$insurance(((TravelPriceRealmProxyInterface) realmObject).realmGet$insurance());
        ((TravelPriceRealmProxyInterface) unmanagedObject).realmSet$ferry(((TravelPriceRealmProxyInterface) realmObject).realmGet$ferry());
        ((TravelPriceRealmProxyInterface) unmanagedObject).realmSet$subtotal(((TravelPriceRealmProxyInterface) realmObject).realmGet$subtotal());
        ((TravelPriceRealmProxyInterface) unmanagedObject).realmSet$total(((TravelPriceRealmProxyInterface) realmObject).realmGet$total());

        // Deep copy of icms
        ((TravelPriceRealmProxyInterface) unmanagedObject).realmSet$icms(IcmsRealmProxy.createDetachedCopy(((TravelPriceRealmProxyInterface) realmObject).realmGet$icms(), currentDepth + 1, maxDepth, cache));
        ((TravelPriceRealmProxyInterface) unmanagedObject).realmSet$temporaryId(((TravelPriceRealmProxyInterface) realmObject).realmGet$temporaryId());
        ((TravelPriceRealmProxyInterface) unmanagedObject).realmSet$fromSync(((TravelPriceRealmProxyInterface) realmObject).realmGet$fromSync());

        // Deep copy of addOnTaxes
        if (currentDepth == maxDepth) {
            ((TravelPriceRealmProxyInterface) unmanagedObject).realmSet$addOnTaxes(null);
        } else {
            // Only reached when currentDepth is below maxDepth. A source at depth 1 with maxDepth
            // 1 instead gets a null list.
            RealmList<AddOnTax> managedaddOnTaxesList = ((TravelPriceRealmProxyInterface) realmObject).realmGet$addOnTaxes();
            RealmList<AddOnTax> unmanagedaddOnTaxesList = new RealmList<AddOnTax>();
            ((TravelPriceRealmProxyInterface) unmanagedObject).realmSet$addOnTaxes(unmanagedaddOnTaxesList);
            // Items are copied one level deeper. nextDepth never exceeds maxDepth here, so the
            // depth limit alone never turns an item into null.
            int nextDepth = currentDepth + 1;
            // The size is read once. The managed source list is not expected to change during the
            // copy.
            int size = managedaddOnTaxesList.size();
            for (int i = 0; i < size; i++) {
                // Items are appended in source order. An AddOnTax already copied in this run is
                // reused through the shared cache.
                AddOnTax item = AddOnTaxRealmProxy.createDetachedCopy(managedaddOnTaxesList.get(i), nextDepth, maxDepth, cache);
                unmanagedaddOnTaxesList.add(item);
            }
        }

        // The unmanaged copy, or the same cached instance if it was reached again at a shallower
        // depth.
        return unmanagedObject;
    }

    @SuppressWarnings("ThrowableResultOfMethodCallIgnored")
    public static TravelPrice createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Capacity 2 because at most the two link properties can be excluded.
        final List<String> excludeFields = new ArrayList<String>(2);
        if (json.has("icms")) {
            excludeFields.add("icms");
        }
        if (json.has("addOnTaxes")) {
            excludeFields.add("addOnTaxes");
        }
        // With acceptDefaultValue true, the values set during TravelPrice's own construction are
        // kept, except for the excluded links. Keys absent from the JSON therefore keep those
        // defaults.
        TravelPrice obj = realm.createObjectInternal(TravelPrice.class, true, excludeFields);

        // An absent key leaves the field alone. An explicit JSON null clears it, and any other
        // value is read with the getter for the column's type.
        if (json.has("travelId")) {
            if (json.isNull("travelId")) {
                ((TravelPriceRealmProxyInterface) obj).realmSet$travelId(null);
            } else {
                ((TravelPriceRealmProxyInterface) obj).realmSet$travelId((String) json.getString("travelId"));
            }
        }
        // Same rule for id: null clears it, a value replaces it, and a missing key keeps the
        // default.
        if (json.has("id")) {
            if (json.isNull("id")) {
                ((TravelPriceRealmProxyInterface) obj).realmSet$id(null);
            } else {
                ((TravelPriceRealmProxyInterface) obj).realmSet$id((String) json.getString("id"));
            }
        }
        // getLong accepts a JSON number or a string that parses as a number. A value that cannot
        // be converted throws JSONException and stops the whole parse.
        if (json.has("legStopOriginId")) {
            if (json.isNull("legStopOriginId")) {
                ((TravelPriceRealmProxyInterface) obj).realmSet$legStopOriginId(null);
            } else {
                ((TravelPriceRealmProxyInterface) obj).realmSet$legStopOriginId((long) json.getLong("legStopOriginId"));
            }
        }
        // Destination id, read with the same getLong conversion and null rule.
        if (json.has("legStopDestinationId")) {
            if (json.isNull("legStopDestinationId")) {
                ((TravelPriceRealmProxyInterface) obj).realmSet$legStopDestinationId(null);
            } else {
                ((TravelPriceRealmProxyInterface) obj).realmSet$legStopDestinationId((long) json.getLong("legStopDestinationId"));
            }
        }
        // Origin ticket id, with the same handling as the other long fields.
        if (json.has("legStopOriginTicketId")) {
            if (json.isNull("legStopOriginTicketId")) {
                ((TravelPriceRealmProxyInterface) obj).realmSet$legStopOriginTicketId(null);
            } else {
                ((TravelPriceRealmProxyInterface) obj).realmSet$legStopOriginTicketId((long) json.getLong("legStopOriginTicketId"));
            }
        }
        // Destination ticket id, with the same handling as the other long fields.
        if (json.has("legStopDestinationTicketId")) {
            if (json.isNull("legStopDestinationTicketId")) {
                ((TravelPriceRealmProxyInterface) obj).realmSet$legStopDestinationTicketId(null);
            } else {
                ((TravelPriceRealmProxyInterface) obj).realmSet$legStopDestinationTicketId((long) json.getLong("legStopDestinationTicketId"));
            }
        }
        // Ticket type id. A JSON null clears it.
        if (json.has("ticketTypeId")) {
            if (json.isNull("ticketTypeId")) {
                ((TravelPriceRealmProxyInterface) obj).realmSet$ticketTypeId(null);
            } else {
                ((TravelPriceRealmProxyInterface) obj).realmSet$ticketTypeId((long) json.getLong("ticketTypeId"));
            }
        }
        // Seat type id. A JSON null clears it.
        if (json.has("seatTypeId")) {
            if (json.isNull("seatTypeId")) {
                ((TravelPriceRealmProxyInterface) obj).realmSet$seatTypeId(null);
            } else {
                ((TravelPriceRealmProxyInterface) obj).realmSet$seatTypeId((long) json.getLong("seatTypeId"));
            }
        }
        // getBoolean accepts a JSON boolean or the strings "true"/"false" in any case. Anything
        // else throws JSONException.
        if (json.has("isNominalSale")) {
            if (json.isNull("isNominalSale")) {
                ((TravelPriceRealmProxyInterface) obj).realmSet$isNominalSale(null);
            } else {
                ((TravelPriceRealmProxyInterface) obj).realmSet$isNominalSale((boolean) json.getBoolean("isNominalSale"));
            }
        }
        // getDouble converts numeric values and numeric strings. For example, the string "12.5"
        // becomes 12.5.
        if (json.has("base")) {
            if (json.isNull("base")) {
                ((TravelPriceRealmProxyInterface) obj).realmSet$base(null);
            } else {
                ((TravelPriceRealmProxyInterface) obj).realmSet$base((double) json.getDouble("base"));
            }
        }
        // tax, read with the same double conversion as base.
        if (json.has("tax")) {
            if (json.isNull("tax")) {
                ((TravelPriceRealmProxyInterface) obj).realmSet$tax(null);
            } else {
                ((TravelPriceRealmProxyInterface) obj).realmSet$tax((double) json.getDouble("tax"));
            }
        }
        // boardTax, read with the same double conversion.
        if (json.has("boardTax")) {
            if (json.isNull("boardTax")) {
                ((TravelPriceRealmProxyInterface) obj).realmSet$boardTax(null);
            } else {
                ((TravelPriceRealmProxyInterface) obj).realmSet$boardTax((double) json.getDouble("boardTax"));
            }
        }
        // toll, read with the same double conversion.
        if (json.has("toll")) {
            if (json.isNull("toll")) {
                ((TravelPriceRealmProxyInterface) obj).realmSet$toll(null);
            } else {
                ((TravelPriceRealmProxyInterface) obj).realmSet$toll((double) json.getDouble("toll"));
            }
        }
        // discount, read with the same double conversion. Its description is handled separately.
        if (json.has("discount")) {
            if (json.isNull("discount")) {
                ((TravelPriceRealmProxyInterface) obj).realmSet$discount(null);
            } else {
                ((TravelPriceRealmProxyInterface) obj).realmSet$discount((double) json.getDouble("discount"));
            }
        }
        // discountDescription is taken as a string. getString also turns a non-string value into
        // its text.
        if (json.has("discountDescription")) {
            if (json.isNull("discountDescription")) {
                ((TravelPriceRealmProxyInterface) obj).realmSet$discountDescription(null);
            } else {
                ((TravelPriceRealmProxyInterface) obj).realmSet$discountDescription((String) json.getString("discountDescription"));
            }
        }
        // bpeDiscountType is taken as a string, with the same conversion as the other string
        // fields.
        if (json.has("bpeDiscountType")) {
            if (json.isNull("bpeDiscountType")) {
                ((TravelPriceRealmProxyInterface) obj).realmSet$bpeDiscountType(null);
            } else {
                ((TravelPriceRealmProxyInterface) obj).realmSet$bpeDiscountType((String) json.getString("bpeDiscountType"));
            }
        }
        // insurance, read with the same double conversion.
        if (json.has("insurance")) {
            if (json.isNull("insurance")) {
                ((TravelPriceRealmProxyInterface) obj).realmSet$insurance(null);
            } else {
                ((TravelPriceRealmProxyInterface) obj).realmSet$insurance((double) json.getDouble("insurance"));
            }
        }
        // ferry, read with the same double conversion.
        if (json.has("ferry")) {
            if (json.isNull("ferry")) {
                ((TravelPriceRealmProxyInterface) obj).realmSet$ferry(null);
            } else {
                ((TravelPriceRealmProxyInterface) obj).realmSet$ferry((double) json.getDouble("ferry"));
            }
        }
        // subtotal is stored as given and is not recomputed from the other amounts.
        if (json.has("subtotal")) {
            if (json.isNull("subtotal")) {
                ((TravelPriceRealmProxyInterface) obj).realmSet$subtotal(null);
            } else {
                ((TravelPriceRealmProxyInterface) obj).realmSet$subtotal((double) json.getDouble("subtotal"));
            }
        }
        // total is stored as given, independently of subtotal.
        if (json.has("total")) {
            if (json.isNull("total")) {
                ((TravelPriceRealmProxyInterface) obj).realmSet$total(null);
            } else {
                ((TravelPriceRealmProxyInterface) obj).realmSet$total((double) json.getDouble("total"));
            }
        }
        // icms was excluded at creation time, so this is the only write it gets when the key is
        // present.
        if (json.has("icms")) {
            if (json.isNull("icms")) {
                ((TravelPriceRealmProxyInterface) obj).realmSet$icms(null);
            } else {
                // The nested object is created, or updated according to update, by the Icms proxy.
                // The resulting managed object is then linked.
                Icms icmsObj = IcmsRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("icms"), update);
                ((TravelPriceRealmProxyInterface) obj).realmSet$icms(icmsObj);
            }
        }
        if (json.has("temporaryId")) {
            if (json.isNull("temporaryId")) {
                // The column is required. A JSON null is rejected with an exception, and the
                // object created above is not removed by this method.
                throw new IllegalArgumentException("Trying to set non-nullable field 'temporaryId' to null.");
            } else {
                ((TravelPriceRealmProxyInterface) obj).realmSet$temporaryId((boolean) json.getBoolean("temporaryId"));
            }
        }
        if (json.has("fromSync")) {
            if (json.isNull("fromSync")) {
                // Same rejection of null for the second required boolean.
                throw new IllegalArgumentException("Trying to set non-nullable field 'fromSync' to null.");
            } else {
                ((TravelPriceRealmProxyInterface) obj).realmSet$fromSync((boolean) json.getBoolean("fromSync"));
            }
        }
        // A JSON null empties the list, because the setter clears before checking for null.
        if (json.has("addOnTaxes")) {
            if (json.isNull("addOnTaxes")) {
                ((TravelPriceRealmProxyInterface) obj).realmSet$addOnTaxes(null);
            } else {
                ((TravelPriceRealmProxyInterface) obj).realmGet$addOnTaxes().clear();
                // The list was cleared above, and each array element is parsed and appended in
                // order. For example [a, b] ends as two links, a at position 0 and b at position
                // 1.
                JSONArray array = json.getJSONArray("addOnTaxes");
                for (int i = 0; i < array.length(); i++) {
                    // The element must be a JSON object. A non-object element throws
                    // JSONException.
                    AddOnTax item = AddOnTaxRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    ((TravelPriceRealmProxyInterface) obj).realmGet$addOnTaxes().add(item);
                }
            }
        }
        // The returned object is managed; changes made to it later go to the row.
        return obj;
    }

    @SuppressWarnings("ThrowableResultOfMethodCallIgnored")
    public static TravelPrice createUsingJsonStream(Realm realm, JsonReader reader)
            throws IOException {
        // The object is unmanaged, so the setters below only fill Java fields; nothing reaches the
        // database until copyToRealm.
        TravelPrice obj = new TravelPrice();
        // The stream must be positioned at the start of an object, or beginObject throws.
        reader.beginObject();
        while (reader.hasNext()) {
            // Keys can appear in any order. Each one is matched against the property names below.
            String name = reader.nextName();
            if (name.equals("travelId")) {
                // skipValue consumes the null token. Without it the reader would still be on the
                // null when it looked for the next name.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((TravelPriceRealmProxyInterface) obj).realmSet$travelId(null);
                } else {
                    ((TravelPriceRealmProxyInterface) obj).realmSet$travelId((String) reader.nextString());
                }
            } else if (name.equals("id")) {
                // Same null handling for id.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((TravelPriceRealmProxyInterface) obj).realmSet$id(null);
                } else {
                    ((TravelPriceRealmProxyInterface) obj).realmSet$id((String) reader.nextString());
                }
            } else if (name.equals("legStopOriginId")) {
                // nextLong also accepts a numeric string. A non-integral or non-numeric value
                // throws.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((TravelPriceRealmProxyInterface) obj).realmSet$legStopOriginId(null);
                } else {
                    ((TravelPriceRealmProxyInterface) obj).realmSet$legStopOriginId((long) reader.nextLong());
                }
            } else if (name.equals("legStopDestinationId")) {
                // Same long handling for the destination id.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((TravelPriceRealmProxyInterface) obj).realmSet$legStopDestinationId(null);
                } else {
                    ((TravelPriceRealmProxyInterface) obj).realmSet$legStopDestinationId((long) reader.nextLong());
                }
            } else if (name.equals("legStopOriginTicketId")) {
                // Same long handling for the origin ticket id.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((TravelPriceRealmProxyInterface) obj).realmSet$legStopOriginTicketId(null);
                } else {
                    ((TravelPriceRealmProxyInterface) obj).realmSet$legStopOriginTicketId((long) reader.nextLong());
                }
            } else if (name.equals("legStopDestinationTicketId")) {
                // Same long handling for the destination ticket id.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((TravelPriceRealmProxyInterface) obj).realmSet$legStopDestinationTicketId(null);
                } else {
                    ((TravelPriceRealmProxyInterface) obj).realmSet$legStopDestinationTicketId((long) reader.nextLong());
                }
            } else if (name.equals("ticketTypeId")) {
                // Same long handling for ticketTypeId.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((TravelPriceRealmProxyInterface) obj).realmSet$ticketTypeId(null);
                } else {
                    ((TravelPriceRealmProxyInterface) obj).realmSet$ticketTypeId((long) reader.nextLong());
                }
            } else if (name.equals("seatTypeId")) {
                // Same long handling for seatTypeId.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((TravelPriceRealmProxyInterface) obj).realmSet$seatTypeId(null);
                } else {
                    ((TravelPriceRealmProxyInterface) obj).realmSet$seatTypeId((long) reader.nextLong());
                }
            } else if (name.equals("isNominalSale")) {
                // nextBoolean requires a JSON boolean token; anything else throws.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((TravelPriceRealmProxyInterface) obj).realmSet$isNominalSale(null);
                } else {
                    ((TravelPriceRealmProxyInterface) obj).realmSet$isNominalSale((boolean) reader.nextBoolean());
                }
            } else if (name.equals("base")) {
                // nextDouble reads a number or numeric string as a double.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((TravelPriceRealmProxyInterface) obj).realmSet$base(null);
                } else {
                    ((TravelPriceRealmProxyInterface) obj).realmSet$base((double) reader.nextDouble());
                }
            } else if (name.equals("tax")) {
                // Same double handling for tax.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((TravelPriceRealmProxyInterface) obj).realmSet$tax(null);
                } else {
                    ((TravelPriceRealmProxyInterface) obj).realmSet$tax((double) reader.nextDouble());
                }
            } else if (name.equals("boardTax")) {
                // Same double handling for boardTax.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((TravelPriceRealmProxyInterface) obj).realmSet$boardTax(null);
                } else {
                    ((TravelPriceRealmProxyInterface) obj).realmSet$boardTax((double) reader.nextDouble());
                }
            } else if (name.equals("toll")) {
                // Same double handling for toll.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((TravelPriceRealmProxyInterface) obj).realmSet$toll(null);
                } else {
                    ((TravelPriceRealmProxyInterface) obj).realmSet$toll((double) reader.nextDouble());
                }
            } else if (name.equals("discount")) {
                // Same double handling for discount.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((TravelPriceRealmProxyInterface) obj).realmSet$discount(null);
                } else {
                    ((TravelPriceRealmProxyInterface) obj).realmSet$discount((double) reader.nextDouble());
                }
            } else if (name.equals("discountDescription")) {
                // nextString also returns numbers as their text.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((TravelPriceRealmProxyInterface) obj).realmSet$discountDescription(null);
                } else {
                    ((TravelPriceRealmProxyInterface) obj).realmSet$discountDescription((String) reader.nextString());
                }
            } else if (name.equals("bpeDiscountType")) {
                // Same string handling for bpeDiscountType.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((TravelPriceRealmProxyInterface) obj).realmSet$bpeDiscountType(null);
                } else {
                    ((TravelPriceRealmProxyInterface) obj).realmSet$bpeDiscountType((String) reader.nextString());
                }
            } else if (name.equals("insurance")) {
                // Same double handling for insurance.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((TravelPriceRealmProxyInterface) obj).realmSet$insurance(null);
                } else {
                    ((TravelPriceRealmProxyInterface) obj).realmSet$insurance((double) reader.nextDouble());
                }
            } else if (name.equals("ferry")) {
                // Same double handling for ferry.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((TravelPriceRealmProxyInterface) obj).realmSet$ferry(null);
                } else {
                    ((TravelPriceRealmProxyInterface) obj).realmSet$ferry((double) reader.nextDouble());
                }
            } else if (name.equals("subtotal")) {
                // Same double handling for subtotal.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((TravelPriceRealmProxyInterface) obj).realmSet$subtotal(null);
                } else {
                    ((TravelPriceRealmProxyInterface) obj).realmSet$subtotal((double) reader.nextDouble());
                }
            } else if (name.equals("total")) {
                // Same double handling for total.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((TravelPriceRealmProxyInterface) obj).realmSet$total(null);
                } else {
                    ((TravelPriceRealmProxyInterface) obj).realmSet$total((double) reader.nextDouble());
                }
            } else if (name.equals("icms")) {
                // A null link token is consumed and the link is left unset.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((TravelPriceRealmProxyInterface) obj).realmSet$icms(null);
                } else {
                    // The nested call reads the whole Icms object from the same reader and leaves
                    // the reader positioned after it.
                    Icms icmsObj = IcmsRealmProxy.createUsingJsonStream(realm, reader);
                    ((TravelPriceRealmProxyInterface) obj).realmSet$icms(icmsObj);
                }
            } else if (name.equals("temporaryId")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    // The null token has already been consumed when this throws, so the reader is
                    // left in the middle of the object.
                    throw new IllegalArgumentException("Trying to set non-nullable field 'temporaryId' to null.");
                } else {
                    ((TravelPriceRealmProxyInterface) obj).realmSet$temporaryId((boolean) reader.nextBoolean());
                }
            } else if (name.equals("fromSync")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    // Same rejection of null for fromSync, after the token has been consumed.
                    throw new IllegalArgumentException("Trying to set non-nullable field 'fromSync' to null.");
                } else {
                    ((TravelPriceRealmProxyInterface) obj).realmSet$fromSync((boolean) reader.nextBoolean());
                }
            } else if (name.equals("addOnTaxes")) {
                // A null token is consumed and the list set to null. copyToRealm then writes no
                // items for it.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((TravelPriceRealmProxyInterface) obj).realmSet$addOnTaxes(null);
                } else {
                    ((TravelPriceRealmProxyInterface) obj).realmSet$addOnTaxes(new RealmList<AddOnTax>());
                    // A new empty list is set before the array is read, and each nested AddOnTax
                    // is appended in stream order.
                    reader.beginArray();
                    while (reader.hasNext()) {
                        AddOnTax item = AddOnTaxRealmProxy.createUsingJsonStream(realm, reader);
                        ((TravelPriceRealmProxyInterface) obj).realmGet$addOnTaxes().add(item);
                    }
                    // endArray is required so that the loop continues at the next property name.
                    reader.endArray();
                }
            } else {
                // Unknown keys are skipped whole, including nested objects or arrays, so extra
                // input fields do not break parsing.
                reader.skipValue();
            }
        }
        // Consumes the closing brace, so the caller's reader moves past this object.
        reader.endObject();
        // Copies the object and its links into the Realm. The returned managed object is not the
        // one built above.
        return realm.copyToRealm(obj);
    }

    /**
     * Returns a managed TravelPrice for object. An object already managed at this path is returned
     * unchanged, an object already copied in this run is returned from the cache, and anything
     * else is copied.
     */
    public static TravelPrice copyOrUpdate(Realm realm, TravelPrice object, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null) {
                BaseRealm otherRealm = ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm();
                // An object owned by a Realm instance on another thread is refused with an
                // exception, even if both Realms are at the same path.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // An object already in this Realm is returned as is, without copying or changing
                // any field.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps source objects to managed proxies created earlier in the same operation,
        // so shared references become one row.
        RealmModel realmModel = (RealmObjectProxy) cache.get(object);
        if (realmModel != null) {
            return (TravelPrice) realmModel;
        }

        // Everything else, including managed objects from a Realm at another path, is copied into
        // a new row.
        return copy(realm, object, update, cache);
    }

    /**
     * Creates a new managed row and copies every field of newObject into it through the proxy
     * setters. Links are resolved through the cache or by recursive copyOrUpdate.
     */
    public static TravelPrice copy(Realm realm, TravelPrice newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        // A second lookup here covers callers that reach copy directly without going through
        // copyOrUpdate.
        RealmObjectProxy realmObjectProxy = (RealmObjectProxy) cache.get(newObject);
        if (realmObjectProxy != null) {
            return (TravelPrice) realmObjectProxy;
        }

        // acceptDefaultValue false means values set during construction are discarded. Every field
        // is then set explicitly below, so the result matches newObject exactly.
        TravelPrice realmObject = realm.createObjectInternal(TravelPrice.class, false, Collections.<String>emptyList());
        // The new proxy is cached before any link is followed, so a cycle back to newObject links
        // to this row instead of copying again.
        cache.put(newObject, (RealmObjectProxy) realmObject);
        ((TravelPriceRealmProxyInterface) realmObject).realmSet$travelId(((TravelPriceRealmProxyInterface) newObject).realmGet$travelId());
        ((TravelPriceRealmProxyInterface) realmObject).realmSet$id(((TravelPriceRealmProxyInterface) newObject).realmGet$id());
        ((TravelPriceRealmProxyInterface) realmObject).realmSet$legStopOriginId(((TravelPriceRealmProxyInterface) newObject).realmGet$legStopOriginId());
        ((TravelPriceRealmProxyInterface) realmObject).realmSet$legStopDestinationId(((TravelPriceRealmProxyInterface) newObject).realmGet$legStopDestinationId());
        ((TravelPriceRealmProxyInterface) realmObject).realmSet$legStopOriginTicketId(((TravelPriceRealmProxyInterface) newObject).realmGet$legStopOriginTicketId());
        ((TravelPriceRealmProxyInterface) realmObject).realmSet$legStopDestinationTicketId(((TravelPriceRealmProxyInterface) newObject).realmGet$legStopDestinationTicketId());
        ((TravelPriceRealmProxyInterface) realmObject).realmSet$ticketTypeId(((TravelPriceRealmProxyInterface) newObject).realmGet$ticketTypeId());
        ((TravelPriceRealmProxyInterface) realmObject).realmSet$seatTypeId(((TravelPriceRealmProxyInterface) newObject).realmGet$seatTypeId());
        ((TravelPriceRealmProxyInterface) realmObject).realmSet$isNominalSale(((TravelPriceRealmProxyInterface) newObject).realmGet$isNominalSale());
        ((TravelPriceRealmProxyInterface) realmObject).realmSet$base(((TravelPriceRealmProxyInterface) newObject).realmGet$base());
        ((TravelPriceRealmProxyInterface) realmObject).realmSet$tax(((TravelPriceRealmProxyInterface) newObject).realmGet$tax());
        ((TravelPriceRealmProxyInterface) realmObject).realmSet$boardTax(((TravelPriceRealmProxyInterface) newObject).realmGet$boardTax());
        ((TravelPriceRealmProxyInterface) realmObject).realmSet$toll(((TravelPriceRealmProxyInterface) newObject).realmGet$toll());
        ((TravelPriceRealmProxyInterface) realmObject).realmSet$discount(((TravelPriceRealmProxyInterface) newObject).realmGet$discount());
        ((TravelPriceRealmProxyInterface) realmObject).realmSet$discountDescription(((TravelPriceRealmProxyInterface) newObject).realmGet$discountDescription());
        ((TravelPriceRealmProxyInterface) realmObject).realmSet$bpeDiscountType(((TravelPriceRealmProxyInterface) newObject).realmGet$bpeDiscountType());
        ((TravelPriceRealmProxyInterface) realmObject).realmSet$insurance(((TravelPriceRealmProxyInterface) newObject).realmGet$insurance());
        ((TravelPriceRealmProxyInterface) realmObject).realmSet$ferry(((TravelPriceRealmProxyInterface) newObject).realmGet$ferry());
        ((TravelPriceRealmProxyInterface) realmObject).realmSet$subtotal(((TravelPriceRealmProxyInterface) newObject).realmGet$subtotal());
        ((TravelPriceRealmProxyInterface) realmObject).realmSet$total(((TravelPriceRealmProxyInterface) newObject).realmGet$total());

        // Read from the source object, which may be unmanaged or managed elsewhere. The value set
        // below is always a managed Icms of this Realm or null.
        Icms icmsObj = ((TravelPriceRealmProxyInterface) newObject).realmGet$icms();
        if (icmsObj == null) {
            ((TravelPriceRealmProxyInterface) realmObject).realmSet$icms(null);
        } else {
            // An Icms already copied in this run is reused. Otherwise it is copied or returned as
            // is by copyOrUpdate, following the same same-path and thread rules.
            Icms cacheicms = (Icms) cache.get(icmsObj);
            if (cacheicms != null) {
                ((TravelPriceRealmProxyInterface) realmObject).realmSet$icms(cacheicms);
            } else {
                ((TravelPriceRealmProxyInterface) realmObject).realmSet$icms(IcmsRealmProxy.copyOrUpdate(realm, icmsObj, update, cache));
            }
        }
        ((TravelPriceRealmProxyInterface) realmObject).realmSet$temporaryId(((TravelPriceRealmProxyInterface) newObject).realmGet$temporaryId());
        ((TravelPriceRealmProxyInterface) realmObject).realmSet$fromSync(((TravelPriceRealmProxyInterface) newObject).realmGet$fromSync());

        // A null source list leaves the new row's list empty. A non-null one is copied item by
        // item.
        RealmList<AddOnTax> addOnTaxesList = ((TravelPriceRealmProxyInterface) newObject).realmGet$addOnTaxes();
        if (addOnTaxesList != null) {
            // This is the live managed list of the new row, so the additions below are written
            // straight to the database.
            RealmList<AddOnTax> addOnTaxesRealmList = ((TravelPriceRealmProxyInterface) realmObject).realmGet$addOnTaxes();
            // Emptied before adding, so the result holds exactly the source items in order.
            addOnTaxesRealmList.clear();
            // Items are added by index in source order. Duplicates in the source become duplicate
            // links to the same copied row through the cache.
            for (int i = 0; i < addOnTaxesList.size(); i++) {
                AddOnTax addOnTaxesItem = addOnTaxesList.get(i);
                AddOnTax cacheaddOnTaxes = (AddOnTax) cache.get(addOnTaxesItem);
                if (cacheaddOnTaxes != null) {
                    addOnTaxesRealmList.add(cacheaddOnTaxes);
                } else {
                    // Unseen items are copied, or passed through if already in this Realm, and
                    // then linked.
                    addOnTaxesRealmList.add(AddOnTaxRealmProxy.copyOrUpdate(realm, addOnTaxesItem, update, cache));
                }
            }
        }

        // The managed proxy, also stored in cache under newObject.
        return realmObject;
    }

    @Override
    public String toString() {
        // A deleted object or a closed Realm yields this fixed text instead of throwing from the
        // getters.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("TravelPrice = proxy[");
        stringBuilder.append("{travelId:");
        stringBuilder.append(realmGet$travelId() != null ? realmGet$travelId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{id:");
        stringBuilder.append(realmGet$id() != null ? realmGet$id() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{legStopOriginId:");
        stringBuilder.append(realmGet$legStopOriginId() != null ? realmGet$legStopOriginId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{legStopDestinationId:");
        stringBuilder.append(realmGet$legStopDestinationId() != null ? realmGet$legStopDestinationId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{legStopOriginTicketId:");
        stringBuilder.append(realmGet$legStopOriginTicketId() != null ? realmGet$legStopOriginTicketId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{legStopDestinationTicketId:");
        stringBuilder.append(realmGet$legStopDestinationTicketId() != null ? realmGet$legStopDestinationTicketId() : "null");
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
        stringBuilder.append("{isNominalSale:");
        stringBuilder.append(realmGet$isNominalSale() != null ? realmGet$isNominalSale() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{base:");
        stringBuilder.append(realmGet$base() != null ? realmGet$base() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{tax:");
        stringBuilder.append(realmGet$tax() != null ? realmGet$tax() : "null");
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
        stringBuilder.append("{icms:");
        // Only the presence of the link is shown, as "Icms" or "null". The linked object's
        // contents are not printed.
        stringBuilder.append(realmGet$icms() != null ? "Icms" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{temporaryId:");
        // Required boolean, printed directly as true or false with no null check.
        stringBuilder.append(realmGet$temporaryId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{fromSync:");
        stringBuilder.append(realmGet$fromSync());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{addOnTaxes:");
        // Only the item count is shown. Calling the getter also creates and caches the list
        // wrapper if it did not exist yet.
        stringBuilder.append("RealmList<AddOnTax>[").append(realmGet$addOnTaxes().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit row index into an int. Row 5 contributes 5, and row 2^32 contributes 1
        // because the high word is XORed into the low word.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The exact runtime classes must match, so a proxy never equals a plain TravelPrice with
        // the same values.
        if (o == null || getClass() != o.getClass()) return false;

        TravelPriceRealmProxy aTravelPrice = (TravelPriceRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aTravelPrice.proxyState.getRealm$realm().getPath();
        // Null-safe comparison. Two null paths count as equal, and a null against a non-null path
        // does not.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aTravelPrice.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Same file and table but different rows means different objects, even if every field
        // holds the same value.
        if (proxyState.getRow$realm().getIndex() != aTravelPrice.proxyState.getRow$realm().getIndex()) return false;

        // Path, table and row index all match, so both proxies refer to the same stored row.
        return true;
    }
}
