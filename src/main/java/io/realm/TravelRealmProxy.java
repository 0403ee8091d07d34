/*
 * Binds the Travel model to one row of a Realm table: instance accessors read and write columns
 * through the row held in proxyState, using column indexes resolved once into TravelColumnInfo.
 * Static methods move data in and out: JSON objects and streams become managed rows, unmanaged
 * Travel graphs are copied, inserted or upserted, and createDetachedCopy turns managed rows back
 * into plain objects up to a depth limit. The four list columns link to Ticket, Passenger,
 * BatchTicket and TravelPrice rows, which those classes' proxies handle with a shared cache so
 * each source object is written once. Instances depend on realm$injectObjectContext having read
 * the thread's object context first.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import br.com.fenrelix.guichedriver.model.BatchTicket;
import br.com.fenrelix.guichedriver.model.Passenger;
import br.com.fenrelix.guichedriver.model.Ticket;
import br.com.fenrelix.guichedriver.model.Travel;
import br.com.fenrelix.guichedriver.model.TravelPrice;

import io.realm.exceptions.RealmException;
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
 * Subclass of Travel whose realmGet$ and realmSet$ methods go to the bound row instead of ordinary
 * fields. The static paths below build instances only after filling the thread-local object
 * context, and every instance method assumes proxyState and columnInfo are already present.
 */
public class TravelRealmProxy extends Travel
    implements RealmObjectProxy, TravelRealmProxyInterface {

    /**
     * Holds the column index of each of the 19 persisted Travel properties, resolved by name
     * against the schema. The accessors read these fields instead of searching by name on every
     * call, so the set of names here must stay in step with createExpectedObjectSchemaInfo and
     * FIELD_NAMES.
     */
    static final class TravelColumnInfo extends ColumnInfo {
        /**
         * Each value is a column position found by name when this info is built, so it follows the
         * stored table layout and not the declaration order of these fields.
         */
        long primaryKeyIndex;
        long busLineIdIndex;
        long serviceTravelIdIndex;
        long originLegStopIdIndex;
        long destinationLegStopIdIndex;
        long selectedLegStopIdIndex;
        long dateTimeStringIndex;
        long departureDateTimeStringIndex;
        long fiscalIndex;
        long openedTimestampIndex;
        long syncTimestampIndex;
        long lastPassengersUpdatedMd5Index;
        long quickEntryEnabledIndex;
        long driverIdIndex;
        long vehicleIdIndex;
        long ticketsIndex;
        long passengersIndex;
        long batchTicketsIndex;
        long pricesIndex;

        TravelColumnInfo(OsSchemaInfo schemaInfo) {
            // 19 equals the number of addColumnDetails calls below and the property count given to
            // the schema builder; adding a property means raising all of them together.
            super(19);
            // Looks the class up by its schema name; the same literal appears in the builder, in
            // FIELD_NAMES' owner lookup paths and in getSimpleClassName.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("Travel");
            // addColumnDetails records the property under its name in the base ColumnInfo and
            // returns the index stored in the matching field.
            this.primaryKeyIndex = addColumnDetails("primaryKey", objectSchemaInfo);
            this.busLineIdIndex = addColumnDetails("busLineId", objectSchemaInfo);
            this.serviceTravelIdIndex = addColumnDetails("serviceTravelId", objectSchemaInfo);
            this.originLegStopIdIndex = addColumnDetails("originLegStopId", objectSchemaInfo);
            this.destinationLegStopIdIndex = addColumnDetails("destinationLegStopId", objectSchemaInfo);
            this.selectedLegStopIdIndex = addColumnDetails("selectedLegStopId", objectSchemaInfo);
            this.dateTimeStringIndex = addColumnDetails("dateTimeString", objectSchemaInfo);
            this.departureDateTimeStringIndex = addColumnDetails("departureDateTimeString", objectSchemaInfo);
            this.fiscalIndex = addColumnDetails("fiscal", objectSchemaInfo);
            this.openedTimestampIndex = addColumnDetails("openedTimestamp", objectSchemaInfo);
            this.syncTimestampIndex = addColumnDetails("syncTimestamp", objectSchemaInfo);
            this.lastPassengersUpdatedMd5Index = addColumnDetails("lastPassengersUpdatedMd5", objectSchemaInfo);
            this.quickEntryEnabledIndex = addColumnDetails("quickEntryEnabled", objectSchemaInfo);
            this.driverIdIndex = addColumnDetails("driverId", objectSchemaInfo);
            this.vehicleIdIndex = addColumnDetails("vehicleId", objectSchemaInfo);
            this.ticketsIndex = addColumnDetails("tickets", objectSchemaInfo);
            this.passengersIndex = addColumnDetails("passengers", objectSchemaInfo);
            this.batchTicketsIndex = addColumnDetails("batchTickets", objectSchemaInfo);
            this.pricesIndex = addColumnDetails("prices", objectSchemaInfo);
        }

        /**
         * Builds a copy of another column info: super records the mutability flag, then copy(src,
         * this) transfers every index. src must be a TravelColumnInfo, or the casts inside copy
         * throw ClassCastException.
         */
        TravelColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new TravelColumnInfo(this, mutable);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final TravelColumnInfo src = (TravelColumnInfo) rawSrc;
            final TravelColumnInfo dst = (TravelColumnInfo) rawDst;
            dst.primaryKeyIndex = src.primaryKeyIndex;
            dst.busLineIdIndex = src.busLineIdIndex;
            dst.serviceTravelIdIndex = src.serviceTravelIdIndex;
            dst.originLegStopIdIndex = src.originLegStopIdIndex;
            dst.destinationLegStopIdIndex = src.destinationLegStopIdIndex;
            dst.selectedLegStopIdIndex = src.selectedLegStopIdIndex;
            dst.dateTimeStringIndex = src.dateTimeStringIndex;
            dst.departureDateTimeStringIndex = src.departureDateTimeStringIndex;
            dst.fiscalIndex = src.fiscalIndex;
            dst.openedTimestampIndex = src.openedTimestampIndex;
            dst.syncTimestampIndex = src.syncTimestampIndex;
            dst.lastPassengersUpdatedMd5Index = src.lastPassengersUpdatedMd5Index;
            dst.quickEntryEnabledIndex = src.quickEntryEnabledIndex;
            dst.driverIdIndex = src.driverIdIndex;
            dst.vehicleIdIndex = src.vehicleIdIndex;
            dst.ticketsIndex = src.ticketsIndex;
            dst.passengersIndex = src.passengersIndex;
            dst.batchTicketsIndex = src.batchTicketsIndex;
            dst.pricesIndex = src.pricesIndex;
        }
    }

    /**
     * Built once at class load and handed out by getExpectedObjectSchemaInfo; it describes the
     * table layout this proxy expects to find.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();
    private static final List<String> FIELD_NAMES;
    static {
        // Same order as the schema builder and TravelColumnInfo; the list is wrapped unmodifiable
        // so callers of getFieldNames cannot change the shared copy.
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("primaryKey");
        fieldNames.add("busLineId");
        fieldNames.add("serviceTravelId");
        fieldNames.add("originLegStopId");
        fieldNames.add("destinationLegStopId");
        fieldNames.add("selectedLegStopId");
        fieldNames.add("dateTimeString");
        fieldNames.add("departureDateTimeString");
        fieldNames.add("fiscal");
        fieldNames.add("openedTimestamp");
        fieldNames.add("syncTimestamp");
        fieldNames.add("lastPassengersUpdatedMd5");
        fieldNames.add("quickEntryEnabled");
        fieldNames.add("driverId");
        fieldNames.add("vehicleId");
        fieldNames.add("tickets");
        fieldNames.add("passengers");
        fieldNames.add("batchTickets");
        fieldNames.add("prices");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Assigned only in realm$injectObjectContext from the object context; every accessor indexes
     * the row through it.
     */
    private TravelColumnInfo columnInfo;
    /**
     * Carries this proxy's Realm, Row, default-value flag and excluded fields. It is null until
     * realm$injectObjectContext runs, and that null is also how the method tells a first call from
     * a later one.
     */
    private ProxyState<Travel> proxyState;
    /**
     * Lazily built RealmList wrappers, one per link column, created by the matching getter on
     * first read and returned again on later reads of this same proxy.
     */
    private RealmList<Ticket> ticketsRealmList;
    private RealmList<Passenger> passengersRealmList;
    private RealmList<BatchTicket> batchTicketsRealmList;
    private RealmList<TravelPrice> pricesRealmList;

    TravelRealmProxy() {
        // Relies on realm$injectObjectContext, the only method here that assigns proxyState,
        // having run before this body. Java runs Travel's constructor before this line, so any
        // setter called from it still sees isUnderConstruction and takes the default-value branch.
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }
        // objectContext is per thread, so this reads exactly what objectContext.set stored on the
        // current thread just before the proxy was constructed.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (TravelColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<Travel>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // acceptDefaultValue and excludeFields matter only to the under-construction branch of the
        // setters; binding an existing row passes false and an empty list, so Travel's constructor
        // defaults cannot overwrite stored data.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @SuppressWarnings("cast")
    public String realmGet$primaryKey() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.primaryKeyIndex);
    }

    public void realmSet$primaryKey(String value) {
        // During construction the row already carries its key from createObjectInternal or
        // createRowWithPrimaryKey, so the value passed here is dropped.
        if (proxyState.isUnderConstruction()) {
            // default value of the primary key is always ignored.
            return;
        }

        // checkIfValid runs before the throw, so an unusable Realm is reported instead of the
        // key-change error; after construction any call throws, even one passing the current key.
        proxyState.getRealm$realm().checkIfValid();
        // Primary key fields are not allowed to be changed after they have been set.
        throw new RealmException("Primary key field 'primaryKey' cannot be changed after object was created.");
    }

    @SuppressWarnings("cast")
    public Long realmGet$busLineId() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.busLineIdIndex)) {
            return null;
        }
        return (long) proxyState.getRow$realm().getLong(columnInfo.busLineIdIndex);
    }

    public void realmSet$busLineId(Long value) {
        // While under construction the value comes from a field default; it goes through the Table
        // with the row's index and a trailing true, while the managed branch below writes through
        // the Row without that flag.
        if (proxyState.isUnderConstruction()) {
            // With acceptDefaultValue false the default is dropped and the column stays as the row
            // was created; copy and update then set it from their source object.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.busLineIdIndex, row.getIndex(), true);
            } else {
                row.getTable().setLong(columnInfo.busLineIdIndex, row.getIndex(), value, true);
            }
            return;
        }

        // Outside construction the Realm must be open and on its own thread before writing; a null
        // clears the column with setNull rather than storing a number.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.busLineIdIndex);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.busLineIdIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public Long realmGet$serviceTravelId() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.serviceTravelIdIndex)) {
            return null;
        }
        return (long) proxyState.getRow$realm().getLong(columnInfo.serviceTravelIdIndex);
    }

    /**
     * Example: realmSet$serviceTravelId(null) on a managed object calls setNull, and
     * realmGet$serviceTravelId then answers null rather than 0; realmSet$serviceTravelId(42L)
     * stores 42 through setLong.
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

    @SuppressWarnings("cast")
    public Long realmGet$originLegStopId() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.originLegStopIdIndex)) {
            return null;
        }
        return (long) proxyState.getRow$realm().getLong(columnInfo.originLegStopIdIndex);
    }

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

    @SuppressWarnings("cast")
    public Long realmGet$destinationLegStopId() {
        proxyState.getRealm$realm().checkIfValid();
        // A null column is returned as null, so unboxing the result into a primitive long at a
        // call site would throw NullPointerException.
        if (proxyState.getRow$realm().isNull(columnInfo.destinationLegStopIdIndex)) {
            return null;
        }
        return (long) proxyState.getRow$realm().getLong(columnInfo.destinationLegStopIdIndex);
    }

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

    @SuppressWarnings("cast")
    public Long realmGet$selectedLegStopId() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.selectedLegStopIdIndex)) {
            return null;
        }
        return (long) proxyState.getRow$realm().getLong(columnInfo.selectedLegStopIdIndex);
    }

    /**
     * The line, service and leg-stop ids all share this layout: nullable INTEGER columns, with
     * null routed to setNull in both branches and numbers to setLong.
     */
    public void realmSet$selectedLegStopId(Long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.selectedLegStopIdIndex, row.getIndex(), true);
            } else {
                row.getTable().setLong(columnInfo.selectedLegStopIdIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.selectedLegStopIdIndex);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.selectedLegStopIdIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$dateTimeString() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.dateTimeStringIndex);
    }

    /**
     * The text is stored exactly as given; nothing here parses or checks a date format, so any
     * string is accepted.
     */
    public void realmSet$dateTimeString(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.dateTimeStringIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.dateTimeStringIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.dateTimeStringIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.dateTimeStringIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$departureDateTimeString() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.departureDateTimeStringIndex);
    }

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

    @SuppressWarnings("cast")
    public Boolean realmGet$fiscal() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.fiscalIndex)) {
            return null;
        }
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.fiscalIndex);
    }

    /**
     * Takes a Boolean object, so null reaches setNull and stays distinct from false.
     */
    public void realmSet$fiscal(Boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.fiscalIndex, row.getIndex(), true);
            } else {
                row.getTable().setBoolean(columnInfo.fiscalIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.fiscalIndex);
        } else {
            proxyState.getRow$realm().setBoolean(columnInfo.fiscalIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public Long realmGet$openedTimestamp() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.openedTimestampIndex)) {
            return null;
        }
        return (long) proxyState.getRow$realm().getLong(columnInfo.openedTimestampIndex);
    }

    public void realmSet$openedTimestamp(Long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.openedTimestampIndex, row.getIndex(), true);
            } else {
                row.getTable().setLong(columnInfo.openedTimestampIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.openedTimestampIndex);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.openedTimestampIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public Long realmGet$syncTimestamp() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.syncTimestampIndex)) {
            return null;
        }
        return (long) proxyState.getRow$realm().getLong(columnInfo.syncTimestampIndex);
    }

    public void realmSet$syncTimestamp(Long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.syncTimestampIndex, row.getIndex(), true);
            } else {
                row.getTable().setLong(columnInfo.syncTimestampIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.syncTimestampIndex);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.syncTimestampIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$lastPassengersUpdatedMd5() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.lastPassengersUpdatedMd5Index);
    }

    public void realmSet$lastPassengersUpdatedMd5(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.lastPassengersUpdatedMd5Index, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.lastPassengersUpdatedMd5Index, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.lastPassengersUpdatedMd5Index);
        } else {
            proxyState.getRow$realm().setString(columnInfo.lastPassengersUpdatedMd5Index, value);
        }
    }

    @SuppressWarnings("cast")
    public boolean realmGet$quickEntryEnabled() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.quickEntryEnabledIndex);
    }

    /**
     * Takes a primitive, so no null handling is needed; both JSON paths reject a null for this
     * field before it could reach here.
     */
    public void realmSet$quickEntryEnabled(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.quickEntryEnabledIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.quickEntryEnabledIndex, value);
    }

    @SuppressWarnings("cast")
    public Long realmGet$driverId() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.driverIdIndex)) {
            return null;
        }
        return (long) proxyState.getRow$realm().getLong(columnInfo.driverIdIndex);
    }

    public void realmSet$driverId(Long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.driverIdIndex, row.getIndex(), true);
            } else {
                row.getTable().setLong(columnInfo.driverIdIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.driverIdIndex);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.driverIdIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public Long realmGet$vehicleId() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.vehicleIdIndex)) {
            return null;
        }
        return (long) proxyState.getRow$realm().getLong(columnInfo.vehicleIdIndex);
    }

    public void realmSet$vehicleId(Long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.vehicleIdIndex, row.getIndex(), true);
            } else {
                row.getTable().setLong(columnInfo.vehicleIdIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.vehicleIdIndex);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.vehicleIdIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public RealmList<Ticket> realmGet$tickets() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (ticketsRealmList != null) {
            return ticketsRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.ticketsIndex);
            ticketsRealmList = new RealmList<Ticket>(Ticket.class, osList, proxyState.getRealm$realm());
            return ticketsRealmList;
        }
    }

    public void realmSet$tickets(RealmList<Ticket> value) {
        // Replaces the row's ticket links with the given list's items in order. During
        // construction a supplied default list is dropped when defaults are off or the field is
        // excluded; createOrUpdateUsingJsonObject excludes list fields present in its JSON so that
        // it can fill them itself.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("tickets")) {
                return;
            }
            // if the list contains unmanaged RealmObjects, convert them to managed.
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<Ticket> original = value;
                value = new RealmList<Ticket>();
                for (Ticket item : original) {
                    // Null entries and already-managed items are kept as they are; only unmanaged
                    // items are copied, and the managed object returned by copyToRealm is added in
                    // their place.
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.ticketsIndex);
        // objects is 0 for a null value; the size test below also requires a non-null value, so
        // null always falls to the else branch, which empties the list and returns.
        int objects = (value == null) ? 0 : value.size();
        // For lists of equal lengths we are simply going to reuse the existing list to prevent the list object to be recreated.
        if ((value != null) && (objects == osList.size())) {
            // Replace all objects in list. The order will automatically be persisted.
            for (int i = 0; i < objects ; i++) {
                Ticket linkedObject = value.get(i);
                // checkValidObject runs before each item's row index is read; if it rejects an
                // item, the slots before it have already been replaced.
                proxyState.checkValidObject(linkedObject);
                // Example: a stored list of 3 tickets and a new list of 3 gives setRow at
                // positions 0, 1 and 2; a new list of 2 instead removes all 3 links and adds 2.
                osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        } else {
            // removeAll drops the links only; the linked Ticket rows themselves remain in their
            // own table.
            osList.removeAll();
            if (value == null) {
                return;
            }
            for (int i = 0; i < objects; i++) {
                Ticket linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        }
    }

    @SuppressWarnings("cast")
    public RealmList<Passenger> realmGet$passengers() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (passengersRealmList != null) {
            return passengersRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.passengersIndex);
            passengersRealmList = new RealmList<Passenger>(Passenger.class, osList, proxyState.getRealm$realm());
            return passengersRealmList;
        }
    }

    public void realmSet$passengers(RealmList<Passenger> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // Exclusion is checked only under construction; once constructed, every call replaces
            // the links regardless of the excluded-fields list.
            if (proxyState.getExcludeFields$realm().contains("passengers")) {
                return;
            }
            // if the list contains unmanaged RealmObjects, convert them to managed.
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<Passenger> original = value;
                value = new RealmList<Passenger>();
                // The loop reads from original while value now refers to the new list, so the
                // caller's unmanaged list is left unchanged and only the new list holds managed
                // items.
                for (Passenger item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.passengersIndex);
        // Passing the current passengers wrapper back in still works: its size equals the stored
        // size, so each slot is set to the row it already holds.
        int objects = (value == null) ? 0 : value.size();
        // For lists of equal lengths we are simply going to reuse the existing list to prevent the list object to be recreated.
        if ((value != null) && (objects == osList.size())) {
            // Replace all objects in list. The order will automatically be persisted.
            for (int i = 0; i < objects ; i++) {
                Passenger linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                // The row index comes from each linked object's own proxy state; the cast to
                // RealmObjectProxy holds only for managed items, which checkValidObject is called
                // to verify first.
                osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        } else {
            osList.removeAll();
            if (value == null) {
                return;
            }
            for (int i = 0; i < objects; i++) {
                Passenger linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        }
    }

    @SuppressWarnings("cast")
    public RealmList<BatchTicket> realmGet$batchTickets() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (batchTicketsRealmList != null) {
            return batchTicketsRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.batchTicketsIndex);
            batchTicketsRealmList = new RealmList<BatchTicket>(BatchTicket.class, osList, proxyState.getRealm$realm());
            return batchTicketsRealmList;
        }
    }

    /**
     * Example: under construction with acceptDefaultValue true and batchTickets not excluded, an
     * unmanaged list [b1, b2] is rebuilt as the managed results of copyToRealm(b1) and
     * copyToRealm(b2) before it is linked.
     */
    public void realmSet$batchTickets(RealmList<BatchTicket> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("batchTickets")) {
                return;
            }
            // if the list contains unmanaged RealmObjects, convert them to managed.
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<BatchTicket> original = value;
                value = new RealmList<BatchTicket>();
                for (BatchTicket item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.batchTicketsIndex);
        int objects = (value == null) ? 0 : value.size();
        // For lists of equal lengths we are simply going to reuse the existing list to prevent the list object to be recreated.
        if ((value != null) && (objects == osList.size())) {
            // Replace all objects in list. The order will automatically be persisted.
            for (int i = 0; i < objects ; i++) {
                BatchTicket linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        } else {
            // When the sizes differ the whole list is rebuilt, so the resulting order is exactly
            // the order of value.
            osList.removeAll();
            if (value == null) {
                return;
            }
            for (int i = 0; i < objects; i++) {
                BatchTicket linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        }
    }

    @SuppressWarnings("cast")
    public RealmList<TravelPrice> realmGet$prices() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (pricesRealmList != null) {
            return pricesRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.pricesIndex);
            pricesRealmList = new RealmList<TravelPrice>(TravelPrice.class, osList, proxyState.getRealm$realm());
            return pricesRealmList;
        }
    }

    public void realmSet$prices(RealmList<TravelPrice> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("prices")) {
                return;
            }
            // if the list contains unmanaged RealmObjects, convert them to managed.
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<TravelPrice> original = value;
                value = new RealmList<TravelPrice>();
                for (TravelPrice item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.pricesIndex);
        // Example: a null value against a stored list of 2 prices makes objects 0, and the else
        // branch removes both links and returns without adding any.
        int objects = (value == null) ? 0 : value.size();
        // For lists of equal lengths we are simply going to reuse the existing list to prevent the list object to be recreated.
        if ((value != null) && (objects == osList.size())) {
            // Replace all objects in list. The order will automatically be persisted.
            for (int i = 0; i < objects ; i++) {
                TravelPrice linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        } else {
            osList.removeAll();
            if (value == null) {
                return;
            }
            for (int i = 0; i < objects; i++) {
                TravelPrice linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        }
    }

    /**
     * Describes the Travel table with 19 persisted properties: 15 values and 4 link lists. The
     * order here is the order of FIELD_NAMES and of TravelColumnInfo's lookups.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("Travel", 19, 0);
        // flags: primary key, indexed, required
        builder.addPersistedProperty("primaryKey", RealmFieldType.STRING, true, true, true);
        // The flags after the type are primary key, indexed and required, as the comment above
        // gives; all false means a nullable plain column.
        builder.addPersistedProperty("busLineId", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("serviceTravelId", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("originLegStopId", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("destinationLegStopId", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("selectedLegStopId", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("dateTimeString", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("departureDateTimeString", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("fiscal", RealmFieldType.BOOLEAN, false, false, false);
        builder.addPersistedProperty("openedTimestamp", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("syncTimestamp", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("lastPassengersUpdatedMd5", RealmFieldType.STRING, false, false, false);
        // quickEntryEnabled is the only value column besides the key marked required, matching its
        // primitive boolean accessors; the other 13 value columns are nullable.
        builder.addPersistedProperty("quickEntryEnabled", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("driverId", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("vehicleId", RealmFieldType.INTEGER, false, false, false);
        // List links store references to rows of the named classes, not embedded values, which is
        // why every write path below resolves each item to a row index first.
        builder.addPersistedLinkProperty("tickets", RealmFieldType.LIST, "Ticket");
        builder.addPersistedLinkProperty("passengers", RealmFieldType.LIST, "Passenger");
        builder.addPersistedLinkProperty("batchTickets", RealmFieldType.LIST, "BatchTicket");
        builder.addPersistedLinkProperty("prices", RealmFieldType.LIST, "TravelPrice");
        return builder.build();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Builds a fresh index map from the given schema each call; nothing is cached here.
     */
    public static TravelColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new TravelColumnInfo(schemaInfo);
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    @SuppressWarnings("cast")
    public static Travel createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Capacity 4 fits the four list fields that may be excluded from default handling below.
        final List<String> excludeFields = new ArrayList<String>(4);
        Travel obj = null;
        if (update) {
            Table table = realm.getTable(Travel.class);
            long pkColumnIndex = ((TravelColumnInfo) realm.getSchema().getColumnInfo(Travel.class)).primaryKeyIndex;
            long rowIndex = Table.NO_MATCH;
            // A JSON null key skips the search and leaves rowIndex at NO_MATCH, so a new object is
            // created further down.
            if (!json.isNull("primaryKey")) {
                rowIndex = table.findFirstString(pkColumnIndex, json.getString("primaryKey"));
            }
            if (rowIndex != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    // The context is set only around the constructor call: the proxy's injection
                    // reads it, and the finally clear keeps it from reaching the next object built
                    // on this thread even if construction throws. acceptDefaultValue false and an
                    // empty exclusion list keep Travel's constructor defaults off the existing
                    // row.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(Travel.class), false, Collections.<String> emptyList());
                    obj = new TravelRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        if (obj == null) {
            // List fields that the JSON supplies are excluded so that createObjectInternal does
            // not store the model's default lists before they are filled from the arrays.
            if (json.has("tickets")) {
                excludeFields.add("tickets");
            }
            if (json.has("passengers")) {
                excludeFields.add("passengers");
            }
            if (json.has("batchTickets")) {
                excludeFields.add("batchTickets");
            }
            if (json.has("prices")) {
                excludeFields.add("prices");
            }
            // The key check comes after excludeFields is built but before any row is created, so a
            // JSON without primaryKey fails without touching the table; a key present with a null
            // value is still accepted and passed on as null.
            if (!json.has("primaryKey")) {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'primaryKey'.");
            }
            if (json.isNull("primaryKey")) {
                // createObjectInternal is called with acceptDefaultValue true here, so a default
                // assigned in Travel's constructor is stored unless a JSON field below overwrites
                // it.
                obj = realm.createObjectInternal(Travel.class, null, true, excludeFields);
            } else {
                obj = realm.createObjectInternal(Travel.class, json.getString("primaryKey"), true, excludeFields);
            }
        }

        // Both the found and the created object are managed proxies from here on, so each
        // realmSet$ below writes straight to the row.
        final TravelRealmProxyInterface objProxy = (TravelRealmProxyInterface) obj;
        // Example: {"busLineId": null} clears the column, {"busLineId": 7} stores 7, and JSON
        // without busLineId leaves the column as it was.
        if (json.has("busLineId")) {
            if (json.isNull("busLineId")) {
                objProxy.realmSet$busLineId(null);
            } else {
                objProxy.realmSet$busLineId((long) json.getLong("busLineId"));
            }
        }
        if (json.has("serviceTravelId")) {
            if (json.isNull("serviceTravelId")) {
                objProxy.realmSet$serviceTravelId(null);
            } else {
                objProxy.realmSet$serviceTravelId((long) json.getLong("serviceTravelId"));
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
        if (json.has("selectedLegStopId")) {
            if (json.isNull("selectedLegStopId")) {
                objProxy.realmSet$selectedLegStopId(null);
            } else {
                objProxy.realmSet$selectedLegStopId((long) json.getLong("selectedLegStopId"));
            }
        }
        if (json.has("dateTimeString")) {
            if (json.isNull("dateTimeString")) {
                objProxy.realmSet$dateTimeString(null);
            } else {
                objProxy.realmSet$dateTimeString((String) json.getString("dateTimeString"));
            }
        }
        if (json.has("departureDateTimeString")) {
            if (json.isNull("departureDateTimeString")) {
                objProxy.realmSet$departureDateTimeString(null);
            } else {
                objProxy.realmSet$departureDateTimeString((String) json.getString("departureDateTimeString"));
            }
        }
        if (json.has("fiscal")) {
            if (json.isNull("fiscal")) {
                objProxy.realmSet$fiscal(null);
            } else {
                objProxy.realmSet$fiscal((boolean) json.getBoolean("fiscal"));
            }
        }
        if (json.has("openedTimestamp")) {
            if (json.isNull("openedTimestamp")) {
                objProxy.realmSet$openedTimestamp(null);
            } else {
                objProxy.realmSet$openedTimestamp((long) json.getLong("openedTimestamp"));
            }
        }
        if (json.has("syncTimestamp")) {
            if (json.isNull("syncTimestamp")) {
                objProxy.realmSet$syncTimestamp(null);
            } else {
                objProxy.realmSet$syncTimestamp((long) json.getLong("syncTimestamp"));
            }
        }
        if (json.has("lastPassengersUpdatedMd5")) {
            if (json.isNull("lastPassengersUpdatedMd5")) {
                objProxy.realmSet$lastPassengersUpdatedMd5(null);
            } else {
                objProxy.realmSet$lastPassengersUpdatedMd5((String) json.getString("lastPassengersUpdatedMd5"));
            }
        }
        // quickEntryEnabled maps to a required column, so an explicit JSON null is rejected with
        // IllegalArgumentException rather than stored.
        if (json.has("quickEntryEnabled")) {
            if (json.isNull("quickEntryEnabled")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'quickEntryEnabled' to null.");
            } else {
                objProxy.realmSet$quickEntryEnabled((boolean) json.getBoolean("quickEntryEnabled"));
            }
        }
        if (json.has("driverId")) {
            if (json.isNull("driverId")) {
                objProxy.realmSet$driverId(null);
            } else {
                objProxy.realmSet$driverId((long) json.getLong("driverId"));
            }
        }
        if (json.has("vehicleId")) {
            if (json.isNull("vehicleId")) {
                objProxy.realmSet$vehicleId(null);
            } else {
                objProxy.realmSet$vehicleId((long) json.getLong("vehicleId"));
            }
        }
        if (json.has("tickets")) {
            // A JSON null clears every ticket link through realmSet$tickets(null).
            if (json.isNull("tickets")) {
                objProxy.realmSet$tickets(null);
            } else {
                // The existing links are cleared first and each array element is appended in
                // order, so the row ends up linking exactly the rows produced for this array.
                objProxy.realmGet$tickets().clear();
                JSONArray array = json.getJSONArray("tickets");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.getJSONObject(i);
                    // Each element is resolved by TicketRealmProxy with the same update flag, so
                    // that proxy decides whether an existing ticket row is reused.
                    Ticket realmobj = TicketRealmProxy.createOrUpdateUsingJsonObject(realm, item, update);
                    objProxy.realmGet$tickets().add(realmobj);
                }
            }
        }
        if (json.has("passengers")) {
            if (json.isNull("passengers")) {
                objProxy.realmSet$passengers(null);
            } else {
                objProxy.realmGet$passengers().clear();
                JSONArray array = json.getJSONArray("passengers");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.getJSONObject(i);
                    Passenger realmobj = PassengerRealmProxy.createOrUpdateUsingJsonObject(realm, item, update);
                    objProxy.realmGet$passengers().add(realmobj);
                }
            }
        }
        if (json.has("batchTickets")) {
            if (json.isNull("batchTickets")) {
                objProxy.realmSet$batchTickets(null);
            } else {
                objProxy.realmGet$batchTickets().clear();
                JSONArray array = json.getJSONArray("batchTickets");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.getJSONObject(i);
                    BatchTicket realmobj = BatchTicketRealmProxy.createOrUpdateUsingJsonObject(realm, item, update);
                    objProxy.realmGet$batchTickets().add(realmobj);
                }
            }
        }
        if (json.has("prices")) {
            if (json.isNull("prices")) {
                objProxy.realmSet$prices(null);
            } else {
                objProxy.realmGet$prices().clear();
                JSONArray array = json.getJSONArray("prices");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.getJSONObject(i);
                    TravelPrice realmobj = TravelPriceRealmProxy.createOrUpdateUsingJsonObject(realm, item, update);
                    objProxy.realmGet$prices().add(realmobj);
                }
            }
        }
        return obj;
    }

    @SuppressWarnings("cast")
    public static Travel createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        boolean jsonHasPrimaryKey = false;
        final Travel obj = new Travel();
        final TravelRealmProxyInterface objProxy = (TravelRealmProxyInterface) obj;
        // beginObject requires the reader to sit at an object start; the loop then consumes one
        // name and its value per pass until the matching end.
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("primaryKey")) {
                if (reader.peek() != JsonToken.NULL) {
                    // obj is a plain Travel, not this proxy, so this class's key-change guard is
                    // not involved and the key can be set like any field.
                    objProxy.realmSet$primaryKey((String) reader.nextString());
                } else {
                    // A JSON null must still be consumed with skipValue before the next pass, or
                    // the following nextName call would meet the null token.
                    reader.skipValue();
                    objProxy.realmSet$primaryKey(null);
                }
                // jsonHasPrimaryKey records that the name appeared, not its value, so an explicit
                // null key passes the final check.
                jsonHasPrimaryKey = true;
            } else if (name.equals("busLineId")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$busLineId((long) reader.nextLong());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$busLineId(null);
                }
            } else if (name.equals("serviceTravelId")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$serviceTravelId((long) reader.nextLong());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$serviceTravelId(null);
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
            } else if (name.equals("selectedLegStopId")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$selectedLegStopId((long) reader.nextLong());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$selectedLegStopId(null);
                }
            } else if (name.equals("dateTimeString")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$dateTimeString((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$dateTimeString(null);
                }
            } else if (name.equals("departureDateTimeString")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$departureDateTimeString((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$departureDateTimeString(null);
                }
            } else if (name.equals("fiscal")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$fiscal((boolean) reader.nextBoolean());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$fiscal(null);
                }
            } else if (name.equals("openedTimestamp")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$openedTimestamp((long) reader.nextLong());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$openedTimestamp(null);
                }
            } else if (name.equals("syncTimestamp")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$syncTimestamp((long) reader.nextLong());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$syncTimestamp(null);
                }
            } else if (name.equals("lastPassengersUpdatedMd5")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$lastPassengersUpdatedMd5((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$lastPassengersUpdatedMd5(null);
                }
            } else if (name.equals("quickEntryEnabled")) {
                if (reader.peek() != JsonToken.NULL) {
                    // quickEntryEnabled rejects null here just as in the JSONObject path; the null
                    // token is consumed before the exception is thrown.
                    objProxy.realmSet$quickEntryEnabled((boolean) reader.nextBoolean());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'quickEntryEnabled' to null.");
                }
            } else if (name.equals("driverId")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$driverId((long) reader.nextLong());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$driverId(null);
                }
            } else if (name.equals("vehicleId")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$vehicleId((long) reader.nextLong());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$vehicleId(null);
                }
            } else if (name.equals("tickets")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$tickets(null);
                } else {
                    // A fresh unmanaged RealmList is installed before the array is read, and items
                    // are appended to it through the getter in array order.
                    objProxy.realmSet$tickets(new RealmList<Ticket>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        // TicketRealmProxy.createUsingJsonStream reads exactly one element from
                        // the shared reader, leaving it positioned for the next hasNext test.
                        Ticket item = TicketRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$tickets().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("passengers")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$passengers(null);
                } else {
                    objProxy.realmSet$passengers(new RealmList<Passenger>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        Passenger item = PassengerRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$passengers().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("batchTickets")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$batchTickets(null);
                } else {
                    objProxy.realmSet$batchTickets(new RealmList<BatchTicket>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        BatchTicket item = BatchTicketRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$batchTickets().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("prices")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$prices(null);
                } else {
                    objProxy.realmSet$prices(new RealmList<TravelPrice>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        TravelPrice item = TravelPriceRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$prices().add(item);
                    }
                    reader.endArray();
                }
            } else {
                // Unrecognised names have their whole value skipped, nested objects and arrays
                // included, so parsing continues at the next name.
                reader.skipValue();
            }
        }
        reader.endObject();
        // The presence check runs only after the whole object has been consumed, so a missing key
        // is reported with the reader already past the closing brace.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'primaryKey'.");
        }
        // copyToRealm rather than an update variant, so this path never merges into a row that
        // already has the same key.
        return realm.copyToRealm(obj);
    }

    /**
     * Entry point for copying a Travel into realm. An object already managed by a Realm at the
     * same path on this thread is returned unchanged; one bound to another thread is rejected. The
     * cache then maps objects met earlier in the same copy to their result. With update true and a
     * row under the same key, update overwrites it; otherwise copy creates a new row.
     */
    public static Travel copyOrUpdate(Realm realm, Travel object, boolean update,
        Map<RealmModel, RealmObjectProxy> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy cachedRealmObject = (RealmObjectProxy) object;
            if (cachedRealmObject.realmGet$proxyState().getRealm$realm() != null) {
                BaseRealm otherRealm = cachedRealmObject.realmGet$proxyState().getRealm$realm();
                // The thread test comes first, so a managed object from another thread throws even
                // when it lives at the same path.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // Same path on the same thread means the object already belongs to this Realm, so
                // it is returned and the cache is not touched; a managed object from a different
                // file falls through and is copied.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (Travel) cachedRealmObject;
        }

        Travel realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(Travel.class);
            long pkColumnIndex = ((TravelColumnInfo) realm.getSchema().getColumnInfo(Travel.class)).primaryKeyIndex;
            // The key is read from the source object, which may be unmanaged or a proxy bound to
            // another Realm file.
            long rowIndex = table.findFirstString(pkColumnIndex, ((TravelRealmProxyInterface) object).realmGet$primaryKey());
            if (rowIndex == Table.NO_MATCH) {
                canUpdate = false;
            } else {
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(Travel.class), false, Collections.<String> emptyList());
                    realmObject = new TravelRealmProxy();
                    // The bound proxy is cached under the source object before update runs, so a
                    // path through the lists that leads back to this Travel resolves to this proxy
                    // instead of recursing.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }

        // canUpdate is true only when update was requested and a matching row exists; update
        // false, or no match, goes to copy with the original flag, which copy still passes on to
        // the children.
        return (canUpdate) ? update(realm, realmObject, object, cache) : copy(realm, object, update, cache);
    }

    /**
     * Creates a row keyed by the source's primaryKey and copies every field into it. The cache
     * entry is added right after creation and before any list is walked, so a child leading back
     * to this Travel receives the new row rather than a second copy.
     */
    public static Travel copy(Realm realm, Travel newObject, boolean update,
        Map<RealmModel, RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (Travel) cachedRealmObject;
        }

        // acceptDefaultValue false and no excluded fields: the new proxy's constructor defaults
        // are not stored, since every column is set from the source below.
        Travel realmObject = realm.createObjectInternal(Travel.class, ((TravelRealmProxyInterface) newObject).realmGet$primaryKey(), false, Collections.<String>emptyList());
        cache.put(newObject, (RealmObjectProxy) realmObject);
        TravelRealmProxyInterface realmObjectSource = (TravelRealmProxyInterface) newObject;
        TravelRealmProxyInterface realmObjectCopy = (TravelRealmProxyInterface) realmObject;

        realmObjectCopy.realmSet$busLineId(realmObjectSource.realmGet$busLineId());
        realmObjectCopy.realmSet$serviceTravelId(realmObjectSource.realmGet$serviceTravelId());
        realmObjectCopy.realmSet$originLegStopId(realmObjectSource.realmGet$originLegStopId());
        realmObjectCopy.realmSet$destinationLegStopId(realmObjectSource.realmGet$destinationLegStopId());
        realmObjectCopy.realmSet$selectedLegStopId(realmObjectSource.realmGet$selectedLegStopId());
        realmObjectCopy.realmSet$dateTimeString(realmObjectSource.realmGet$dateTimeString());
        realmObjectCopy.realmSet$departureDateTimeString(realmObjectSource.realmGet$departureDateTimeString());
        realmObjectCopy.realmSet$fiscal(realmObjectSource.realmGet$fiscal());
        realmObjectCopy.realmSet$openedTimestamp(realmObjectSource.realmGet$openedTimestamp());
        realmObjectCopy.realmSet$syncTimestamp(realmObjectSource.realmGet$syncTimestamp());
        realmObjectCopy.realmSet$lastPassengersUpdatedMd5(realmObjectSource.realmGet$lastPassengersUpdatedMd5());
        realmObjectCopy.realmSet$quickEntryEnabled(realmObjectSource.realmGet$quickEntryEnabled());
        realmObjectCopy.realmSet$driverId(realmObjectSource.realmGet$driverId());
        realmObjectCopy.realmSet$vehicleId(realmObjectSource.realmGet$vehicleId());

        RealmList<Ticket> ticketsList = realmObjectSource.realmGet$tickets();
        // A null source list is skipped and the new row's list is left as created; a non-null one
        // is cleared and each item is taken from the cache or copied through
        // TicketRealmProxy.copyOrUpdate with the same update flag.
        if (ticketsList != null) {
            RealmList<Ticket> ticketsRealmList = realmObjectCopy.realmGet$tickets();
            ticketsRealmList.clear();
            for (int i = 0; i < ticketsList.size(); i++) {
                Ticket item = ticketsList.get(i);
                Ticket cacheticket = (Ticket) cache.get(item);
                if (cacheticket != null) {
                    ticketsRealmList.add(cacheticket);
                } else {
                    ticketsRealmList.add(TicketRealmProxy.copyOrUpdate(realm, item, update, cache));
                }
            }
        }

        RealmList<Passenger> passengersList = realmObjectSource.realmGet$passengers();
        // Passengers follow the ticket steps; items already copied during this call are reused
        // from the cache, so one Passenger linked twice maps to one row.
        if (passengersList != null) {
            RealmList<Passenger> passengersRealmList = realmObjectCopy.realmGet$passengers();
            passengersRealmList.clear();
            for (int i = 0; i < passengersList.size(); i++) {
                Passenger item = passengersList.get(i);
                Passenger cachepassenger = (Passenger) cache.get(item);
                if (cachepassenger != null) {
                    passengersRealmList.add(cachepassenger);
                } else {
                    passengersRealmList.add(PassengerRealmProxy.copyOrUpdate(realm, item, update, cache));
                }
            }
        }

        RealmList<BatchTicket> batchTicketsList = realmObjectSource.realmGet$batchTickets();
        if (batchTicketsList != null) {
            RealmList<BatchTicket> batchTicketsRealmList = realmObjectCopy.realmGet$batchTickets();
            batchTicketsRealmList.clear();
            for (int i = 0; i < batchTicketsList.size(); i++) {
                BatchTicket item = batchTicketsList.get(i);
                BatchTicket cachebatchTicket = (BatchTicket) cache.get(item);
                if (cachebatchTicket != null) {
                    batchTicketsRealmList.add(cachebatchTicket);
                } else {
                    batchTicketsRealmList.add(BatchTicketRealmProxy.copyOrUpdate(realm, item, update, cache));
                }
            }
        }

        RealmList<TravelPrice> pricesList = realmObjectSource.realmGet$prices();
        // Prices are handled last, the same way; the order of the four list sections does not
        // affect the result because each writes its own column.
        if (pricesList != null) {
            RealmList<TravelPrice> pricesRealmList = realmObjectCopy.realmGet$prices();
            pricesRealmList.clear();
            for (int i = 0; i < pricesList.size(); i++) {
                TravelPrice item = pricesList.get(i);
                TravelPrice cacheTravelPrice = (TravelPrice) cache.get(item);
                if (cacheTravelPrice != null) {
                    pricesRealmList.add(cacheTravelPrice);
                } else {
                    pricesRealmList.add(TravelPriceRealmProxy.copyOrUpdate(realm, item, update, cache));
                }
            }
        }

        return realmObject;
    }

    /**
     * Writes one Travel straight to the table through native setters, without creating proxies,
     * and returns its row index. A managed object of the same Realm path is not written; its
     * existing row index is returned. A key already present goes to
     * throwDuplicatePrimaryKeyException, so this path never overwrites a row.
     */
    public static long insert(Realm realm, Travel object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(Travel.class);
        long tableNativePtr = table.getNativePtr();
        TravelColumnInfo columnInfo = (TravelColumnInfo) realm.getSchema().getColumnInfo(Travel.class);
        long pkColumnIndex = columnInfo.primaryKeyIndex;
        long rowIndex = Table.NO_MATCH;
        Object primaryKeyValue = ((TravelRealmProxyInterface) object).realmGet$primaryKey();
        // A null key skips the search and goes straight to createRowWithPrimaryKey with null.
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, (String)primaryKeyValue);
        }
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        } else {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // The row is cached before its lists are written, so later lookups for this same object,
        // in this call or others sharing the cache, reuse rowIndex.
        cache.put(object, rowIndex);
        Long value = ((TravelRealmProxyInterface) object).realmGet$busLineId();
        // A null value is simply not written: the row is new, so its nullable columns stay as
        // created; insertOrUpdate, by contrast, writes explicit nulls.
        if (value != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.busLineIdIndex, rowIndex, value, false);
        }
        value = ((TravelRealmProxyInterface) object).realmGet$serviceTravelId();
        if (value != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.serviceTravelIdIndex, rowIndex, value, false);
        }
        value = ((TravelRealmProxyInterface) object).realmGet$originLegStopId();
        if (value != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.originLegStopIdIndex, rowIndex, value, false);
        }
        value = ((TravelRealmProxyInterface) object).realmGet$destinationLegStopId();
        if (value != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.destinationLegStopIdIndex, rowIndex, value, false);
        }
        value = ((TravelRealmProxyInterface) object).realmGet$selectedLegStopId();
        if (value != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.selectedLegStopIdIndex, rowIndex, value, false);
        }
        String valueString = ((TravelRealmProxyInterface) object).realmGet$dateTimeString();
        if (valueString != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.dateTimeStringIndex, rowIndex, valueString, false);
        }
        valueString = ((TravelRealmProxyInterface) object).realmGet$departureDateTimeString();
        if (valueString != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.departureDateTimeStringIndex, rowIndex, valueString, false);
        }
        Boolean valueBoolean = ((TravelRealmProxyInterface) object).realmGet$fiscal();
        if (valueBoolean != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.fiscalIndex, rowIndex, valueBoolean, false);
        }
        value = ((TravelRealmProxyInterface) object).realmGet$openedTimestamp();
        if (value != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.openedTimestampIndex, rowIndex, value, false);
        }
        value = ((TravelRealmProxyInterface) object).realmGet$syncTimestamp();
        if (value != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.syncTimestampIndex, rowIndex, value, false);
        }
        valueString = ((TravelRealmProxyInterface) object).realmGet$lastPassengersUpdatedMd5();
        if (valueString != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.lastPassengersUpdatedMd5Index, rowIndex, valueString, false);
        }
        // Written unconditionally because the getter yields a primitive and the column is
        // required.
        Table.nativeSetBoolean(tableNativePtr, columnInfo.quickEntryEnabledIndex, rowIndex, ((TravelRealmProxyInterface) object).realmGet$quickEntryEnabled(), false);
        value = ((TravelRealmProxyInterface) object).realmGet$driverId();
        if (value != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.driverIdIndex, rowIndex, value, false);
        }
        value = ((TravelRealmProxyInterface) object).realmGet$vehicleId();
        if (value != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.vehicleIdIndex, rowIndex, value, false);
        }

        RealmList<Ticket> ticketsList = ((TravelRealmProxyInterface) object).realmGet$tickets();
        if (ticketsList != null) {
            // A new OsList over the fresh row's tickets column; items are appended in source
            // order, each resolved to a row index from the cache or by inserting it through
            // TicketRealmProxy.insert.
            OsList ticketsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.ticketsIndex);
            for (Ticket ticketsItem : ticketsList) {
                Long cacheItemIndexticket = cache.get(ticketsItem);
                if (cacheItemIndexticket == null) {
                    cacheItemIndexticket = TicketRealmProxy.insert(realm, ticketsItem, cache);
                }
                ticketsOsList.addRow(cacheItemIndexticket);
            }
        }

        RealmList<Passenger> passengersList = ((TravelRealmProxyInterface) object).realmGet$passengers();
        if (passengersList != null) {
            // Same steps for passengers; an item met earlier in the graph reuses the cached row
            // index instead of being inserted again.
            OsList passengersOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.passengersIndex);
            for (Passenger passengersItem : passengersList) {
                Long cacheItemIndexpassenger = cache.get(passengersItem);
                if (cacheItemIndexpassenger == null) {
                    cacheItemIndexpassenger = PassengerRealmProxy.insert(realm, passengersItem, cache);
                }
                passengersOsList.addRow(cacheItemIndexpassenger);
            }
        }

        RealmList<BatchTicket> batchTicketsList = ((TravelRealmProxyInterface) object).realmGet$batchTickets();
        if (batchTicketsList != null) {
            OsList batchTicketsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.batchTicketsIndex);
            for (BatchTicket batchTicketsItem : batchTicketsList) {
                Long cacheItemIndexbatchTicket = cache.get(batchTicketsItem);
                if (cacheItemIndexbatchTicket == null) {
                    cacheItemIndexbatchTicket = BatchTicketRealmProxy.insert(realm, batchTicketsItem, cache);
                }
                batchTicketsOsList.addRow(cacheItemIndexbatchTicket);
            }
        }

        RealmList<TravelPrice> pricesList = ((TravelRealmProxyInterface) object).realmGet$prices();
        if (pricesList != null) {
            OsList pricesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.pricesIndex);
            for (TravelPrice pricesItem : pricesList) {
                Long cacheItemIndexTravelPrice = cache.get(pricesItem);
                if (cacheItemIndexTravelPrice == null) {
                    cacheItemIndexTravelPrice = TravelPriceRealmProxy.insert(realm, pricesItem, cache);
                }
                pricesOsList.addRow(cacheItemIndexTravelPrice);
            }
        }

        return rowIndex;
    }

    /**
     * Runs the single-object insert steps for every object of the iterator, but fetches the table,
     * its pointer and the column info once. Objects already in the cache are skipped, so a repeat
     * in the iterator is written once; managed objects of this Realm only record their existing
     * row index.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(Travel.class);
        long tableNativePtr = table.getNativePtr();
        TravelColumnInfo columnInfo = (TravelColumnInfo) realm.getSchema().getColumnInfo(Travel.class);
        long pkColumnIndex = columnInfo.primaryKeyIndex;
        Travel object = null;
        while (objects.hasNext()) {
            // The cast assumes the iterator yields only Travel objects.
            object = (Travel) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                long rowIndex = Table.NO_MATCH;
                Object primaryKeyValue = ((TravelRealmProxyInterface) object).realmGet$primaryKey();
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, (String)primaryKeyValue);
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
                } else {
                    // Objects earlier in the iterator have already been written by the time a
                    // duplicate key throws here.
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                cache.put(object, rowIndex);
                Long value = ((TravelRealmProxyInterface) object).realmGet$busLineId();
                if (value != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.busLineIdIndex, rowIndex, value, false);
                }
                value = ((TravelRealmProxyInterface) object).realmGet$serviceTravelId();
                if (value != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.serviceTravelIdIndex, rowIndex, value, false);
                }
                value = ((TravelRealmProxyInterface) object).realmGet$originLegStopId();
                if (value != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.originLegStopIdIndex, rowIndex, value, false);
                }
                value = ((TravelRealmProxyInterface) object).realmGet$destinationLegStopId();
                if (value != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.destinationLegStopIdIndex, rowIndex, value, false);
                }
                value = ((TravelRealmProxyInterface) object).realmGet$selectedLegStopId();
                if (value != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.selectedLegStopIdIndex, rowIndex, value, false);
                }
                String valueString = ((TravelRealmProxyInterface) object).realmGet$dateTimeString();
                if (valueString != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.dateTimeStringIndex, rowIndex, valueString, false);
                }
                valueString = ((TravelRealmProxyInterface) object).realmGet$departureDateTimeString();
                if (valueString != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.departureDateTimeStringIndex, rowIndex, valueString, false);
                }
                Boolean valueBoolean = ((TravelRealmProxyInterface) object).realmGet$fiscal();
                if (valueBoolean != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.fiscalIndex, rowIndex, valueBoolean, false);
                }
                value = ((TravelRealmProxyInterface) object).realmGet$openedTimestamp();
                if (value != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.openedTimestampIndex, rowIndex, value, false);
                }
                value = ((TravelRealmProxyInterface) object).realmGet$syncTimestamp();
                if (value != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.syncTimestampIndex, rowIndex, value, false);
                }
                valueString = ((TravelRealmProxyInterface) object).realmGet$lastPassengersUpdatedMd5();
                if (valueString != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.lastPassengersUpdatedMd5Index, rowIndex, valueString, false);
                }
                Table.nativeSetBoolean(tableNativePtr, columnInfo.quickEntryEnabledIndex, rowIndex, ((TravelRealmProxyInterface) object).realmGet$quickEntryEnabled(), false);
                value = ((TravelRealmProxyInterface) object).realmGet$driverId();
                if (value != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.driverIdIndex, rowIndex, value, false);
                }
                value = ((TravelRealmProxyInterface) object).realmGet$vehicleId();
                if (value != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.vehicleIdIndex, rowIndex, value, false);
                }

                // A null list is skipped; an empty one creates the OsList but adds nothing.
                RealmList<Ticket> ticketsList = ((TravelRealmProxyInterface) object).realmGet$tickets();
                if (ticketsList != null) {
                    OsList ticketsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.ticketsIndex);
                    for (Ticket ticketsItem : ticketsList) {
                        Long cacheItemIndexticket = cache.get(ticketsItem);
                        if (cacheItemIndexticket == null) {
                            cacheItemIndexticket = TicketRealmProxy.insert(realm, ticketsItem, cache);
                        }
                        ticketsOsList.addRow(cacheItemIndexticket);
                    }
                }

                RealmList<Passenger> passengersList = ((TravelRealmProxyInterface) object).realmGet$passengers();
                if (passengersList != null) {
                    OsList passengersOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.passengersIndex);
                    for (Passenger passengersItem : passengersList) {
                        Long cacheItemIndexpassenger = cache.get(passengersItem);
                        if (cacheItemIndexpassenger == null) {
                            cacheItemIndexpassenger = PassengerRealmProxy.insert(realm, passengersItem, cache);
                        }
                        passengersOsList.addRow(cacheItemIndexpassenger);
                    }
                }

                RealmList<BatchTicket> batchTicketsList = ((TravelRealmProxyInterface) object).realmGet$batchTickets();
                if (batchTicketsList != null) {
                    OsList batchTicketsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.batchTicketsIndex);
                    for (BatchTicket batchTicketsItem : batchTicketsList) {
                        Long cacheItemIndexbatchTicket = cache.get(batchTicketsItem);
                        if (cacheItemIndexbatchTicket == null) {
                            cacheItemIndexbatchTicket = BatchTicketRealmProxy.insert(realm, batchTicketsItem, cache);
                        }
                        batchTicketsOsList.addRow(cacheItemIndexbatchTicket);
                    }
                }

                RealmList<TravelPrice> pricesList = ((TravelRealmProxyInterface) object).realmGet$prices();
                if (pricesList != null) {
                    OsList pricesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.pricesIndex);
                    for (TravelPrice pricesItem : pricesList) {
                        Long cacheItemIndexTravelPrice = cache.get(pricesItem);
                        if (cacheItemIndexTravelPrice == null) {
                            cacheItemIndexTravelPrice = TravelPriceRealmProxy.insert(realm, pricesItem, cache);
                        }
                        pricesOsList.addRow(cacheItemIndexTravelPrice);
                    }
                }

            }
        }
    }

    /**
     * Like insert, but a matching key reuses the existing row instead of throwing, and every
     * nullable column is written either with its value or with an explicit null, so the row ends
     * up mirroring the object. Lists are rewritten too, with children passed through their own
     * insertOrUpdate.
     */
    public static long insertOrUpdate(Realm realm, Travel object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(Travel.class);
        long tableNativePtr = table.getNativePtr();
        TravelColumnInfo columnInfo = (TravelColumnInfo) realm.getSchema().getColumnInfo(Travel.class);
        long pkColumnIndex = columnInfo.primaryKeyIndex;
        long rowIndex = Table.NO_MATCH;
        Object primaryKeyValue = ((TravelRealmProxyInterface) object).realmGet$primaryKey();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, (String)primaryKeyValue);
        }
        // Only a miss creates a row; a hit keeps the found rowIndex and falls through to overwrite
        // its columns.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        }
        cache.put(object, rowIndex);
        Long value = ((TravelRealmProxyInterface) object).realmGet$busLineId();
        if (value != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.busLineIdIndex, rowIndex, value, false);
        } else {
            // Explicit null matters here: the row may already hold data, so skipping a null field
            // would leave the old value in place.
            Table.nativeSetNull(tableNativePtr, columnInfo.busLineIdIndex, rowIndex, false);
        }
        value = ((TravelRealmProxyInterface) object).realmGet$serviceTravelId();
        if (value != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.serviceTravelIdIndex, rowIndex, value, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.serviceTravelIdIndex, rowIndex, false);
        }
        value = ((TravelRealmProxyInterface) object).realmGet$originLegStopId();
        if (value != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.originLegStopIdIndex, rowIndex, value, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.originLegStopIdIndex, rowIndex, false);
        }
        value = ((TravelRealmProxyInterface) object).realmGet$destinationLegStopId();
        if (value != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.destinationLegStopIdIndex, rowIndex, value, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.destinationLegStopIdIndex, rowIndex, false);
        }
        value = ((TravelRealmProxyInterface) object).realmGet$selectedLegStopId();
        if (value != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.selectedLegStopIdIndex, rowIndex, value, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.selectedLegStopIdIndex, rowIndex, false);
        }
        String valueString = ((TravelRealmProxyInterface) object).realmGet$dateTimeString();
        if (valueString != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.dateTimeStringIndex, rowIndex, valueString, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.dateTimeStringIndex, rowIndex, false);
        }
        valueString = ((TravelRealmProxyInterface) object).realmGet$departureDateTimeString();
        if (valueString != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.departureDateTimeStringIndex, rowIndex, valueString, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.departureDateTimeStringIndex, rowIndex, false);
        }
        Boolean valueBoolean = ((TravelRealmProxyInterface) object).realmGet$fiscal();
        if (valueBoolean != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.fiscalIndex, rowIndex, valueBoolean, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.fiscalIndex, rowIndex, false);
        }
        value = ((TravelRealmProxyInterface) object).realmGet$openedTimestamp();
        if (value != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.openedTimestampIndex, rowIndex, value, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.openedTimestampIndex, rowIndex, false);
        }
        value = ((TravelRealmProxyInterface) object).realmGet$syncTimestamp();
        if (value != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.syncTimestampIndex, rowIndex, value, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.syncTimestampIndex, rowIndex, false);
        }
        valueString = ((TravelRealmProxyInterface) object).realmGet$lastPassengersUpdatedMd5();
        if (valueString != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.lastPassengersUpdatedMd5Index, rowIndex, valueString, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.lastPassengersUpdatedMd5Index, rowIndex, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.quickEntryEnabledIndex, rowIndex, ((TravelRealmProxyInterface) object).realmGet$quickEntryEnabled(), false);
        value = ((TravelRealmProxyInterface) object).realmGet$driverId();
        if (value != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.driverIdIndex, rowIndex, value, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.driverIdIndex, rowIndex, false);
        }
        value = ((TravelRealmProxyInterface) object).realmGet$vehicleId();
        if (value != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.vehicleIdIndex, rowIndex, value, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.vehicleIdIndex, rowIndex, false);
        }

        // Example: a stored list of 2 tickets and a source list of 2 replaces positions 0 and 1
        // with setRow; a source list of 3, or null, first removes both links, then appends 3 or
        // none.
        OsList ticketsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.ticketsIndex);
        RealmList<Ticket> ticketsList = ((TravelRealmProxyInterface) object).realmGet$tickets();
        if (ticketsList != null && ticketsList.size() == ticketsOsList.size()) {
            // For lists of equal lengths we'll update the existing entries.
            int objects = ticketsList.size();
            for (int i = 0; i < objects; i++) {
                Ticket ticketsItem = ticketsList.get(i);
                // Children go through insertOrUpdate, so a ticket whose key already exists has its
                // row overwritten rather than rejected.
                Long cacheItemIndexticket = cache.get(ticketsItem);
                if (cacheItemIndexticket == null) {
                    cacheItemIndexticket = TicketRealmProxy.insertOrUpdate(realm, ticketsItem, cache);
                }
                ticketsOsList.setRow(i, cacheItemIndexticket);
            }
        } else {
            // Otherwise we simply remove all entries and insert them again.
            ticketsOsList.removeAll();
            if (ticketsList != null) {
                for (Ticket ticketsItem : ticketsList) {
                    Long cacheItemIndexticket = cache.get(ticketsItem);
                    if (cacheItemIndexticket == null) {
                        cacheItemIndexticket = TicketRealmProxy.insertOrUpdate(realm, ticketsItem, cache);
                    }
                    ticketsOsList.addRow(cacheItemIndexticket);
                }
            }
        }

        OsList passengersOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.passengersIndex);
        RealmList<Passenger> passengersList = ((TravelRealmProxyInterface) object).realmGet$passengers();
        if (passengersList != null && passengersList.size() == passengersOsList.size()) {
            // For lists of equal lengths we'll update the existing entries.
            int objects = passengersList.size();
            for (int i = 0; i < objects; i++) {
                Passenger passengersItem = passengersList.get(i);
                Long cacheItemIndexpassenger = cache.get(passengersItem);
                if (cacheItemIndexpassenger == null) {
                    cacheItemIndexpassenger = PassengerRealmProxy.insertOrUpdate(realm, passengersItem, cache);
                }
                passengersOsList.setRow(i, cacheItemIndexpassenger);
            }
        } else {
            // Otherwise we simply remove all entries and insert them again.
            passengersOsList.removeAll();
            if (passengersList != null) {
                for (Passenger passengersItem : passengersList) {
                    Long cacheItemIndexpassenger = cache.get(passengersItem);
                    if (cacheItemIndexpassenger == null) {
                        cacheItemIndexpassenger = PassengerRealmProxy.insertOrUpdate(realm, passengersItem, cache);
                    }
                    passengersOsList.addRow(cacheItemIndexpassenger);
                }
            }
        }

        OsList batchTicketsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.batchTicketsIndex);
        RealmList<BatchTicket> batchTicketsList = ((TravelRealmProxyInterface) object).realmGet$batchTickets();
        if (batchTicketsList != null && batchTicketsList.size() == batchTicketsOsList.size()) {
            // For lists of equal lengths we'll update the existing entries.
            int objects = batchTicketsList.size();
            for (int i = 0; i < objects; i++) {
                BatchTicket batchTicketsItem = batchTicketsList.get(i);
                Long cacheItemIndexbatchTicket = cache.get(batchTicketsItem);
                if (cacheItemIndexbatchTicket == null) {
                    cacheItemIndexbatchTicket = BatchTicketRealmProxy.insertOrUpdate(realm, batchTicketsItem, cache);
                }
                batchTicketsOsList.setRow(i, cacheItemIndexbatchTicket);
            }
        } else {
            // Otherwise we simply remove all entries and insert them again.
            batchTicketsOsList.removeAll();
            if (batchTicketsList != null) {
                for (BatchTicket batchTicketsItem : batchTicketsList) {
                    Long cacheItemIndexbatchTicket = cache.get(batchTicketsItem);
                    if (cacheItemIndexbatchTicket == null) {
                        cacheItemIndexbatchTicket = BatchTicketRealmProxy.insertOrUpdate(realm, batchTicketsItem, cache);
                    }
                    batchTicketsOsList.addRow(cacheItemIndexbatchTicket);
                }
            }
        }

        OsList pricesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.pricesIndex);
        RealmList<TravelPrice> pricesList = ((TravelRealmProxyInterface) object).realmGet$prices();
        if (pricesList != null && pricesList.size() == pricesOsList.size()) {
            // For lists of equal lengths we'll update the existing entries.
            int objects = pricesList.size();
            for (int i = 0; i < objects; i++) {
                TravelPrice pricesItem = pricesList.get(i);
                Long cacheItemIndexTravelPrice = cache.get(pricesItem);
                if (cacheItemIndexTravelPrice == null) {
                    cacheItemIndexTravelPrice = TravelPriceRealmProxy.insertOrUpdate(realm, pricesItem, cache);
                }
                pricesOsList.setRow(i, cacheItemIndexTravelPrice);
            }
        } else {
            // Otherwise we simply remove all entries and insert them again.
            pricesOsList.removeAll();
            if (pricesList != null) {
                for (TravelPrice pricesItem : pricesList) {
                    Long cacheItemIndexTravelPrice = cache.get(pricesItem);
                    if (cacheItemIndexTravelPrice == null) {
                        cacheItemIndexTravelPrice = TravelPriceRealmProxy.insertOrUpdate(realm, pricesItem, cache);
                    }
                    pricesOsList.addRow(cacheItemIndexTravelPrice);
                }
            }
        }

        return rowIndex;
    }

    /**
     * Bulk form of insertOrUpdate: the table, its pointer and the column info are fetched once,
     * and each object not yet in the cache is upserted with the same column and list steps as the
     * single-object version.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(Travel.class);
        long tableNativePtr = table.getNativePtr();
        TravelColumnInfo columnInfo = (TravelColumnInfo) realm.getSchema().getColumnInfo(Travel.class);
        long pkColumnIndex = columnInfo.primaryKeyIndex;
        Travel object = null;
        while (objects.hasNext()) {
            object = (Travel) objects.next();
            // containsKey rather than get, so any object already mapped to a row index, including
            // one added by a child's recursion, is skipped.
            if (!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                long rowIndex = Table.NO_MATCH;
                Object primaryKeyValue = ((TravelRealmProxyInterface) object).realmGet$primaryKey();
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, (String)primaryKeyValue);
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
                }
                cache.put(object, rowIndex);
                Long value = ((TravelRealmProxyInterface) object).realmGet$busLineId();
                if (value != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.busLineIdIndex, rowIndex, value, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.busLineIdIndex, rowIndex, false);
                }
                value = ((TravelRealmProxyInterface) object).realmGet$serviceTravelId();
                if (value != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.serviceTravelIdIndex, rowIndex, value, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.serviceTravelIdIndex, rowIndex, false);
                }
                value = ((TravelRealmProxyInterface) object).realmGet$originLegStopId();
                if (value != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.originLegStopIdIndex, rowIndex, value, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.originLegStopIdIndex, rowIndex, false);
                }
                value = ((TravelRealmProxyInterface) object).realmGet$destinationLegStopId();
                if (value != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.destinationLegStopIdIndex, rowIndex, value, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.destinationLegStopIdIndex, rowIndex, false);
                }
                value = ((TravelRealmProxyInterface) object).realmGet$selectedLegStopId();
                if (value != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.selectedLegStopIdIndex, rowIndex, value, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.selectedLegStopIdIndex, rowIndex, false);
                }
                String valueString = ((TravelRealmProxyInterface) object).realmGet$dateTimeString();
                if (valueString != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.dateTimeStringIndex, rowIndex, valueString, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.dateTimeStringIndex, rowIndex, false);
                }
                valueString = ((TravelRealmProxyInterface) object).realmGet$departureDateTimeString();
                if (valueString != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.departureDateTimeStringIndex, rowIndex, valueString, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.departureDateTimeStringIndex, rowIndex, false);
                }
                Boolean valueBoolean = ((TravelRealmProxyInterface) object).realmGet$fiscal();
                if (valueBoolean != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.fiscalIndex, rowIndex, valueBoolean, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.fiscalIndex, rowIndex, false);
                }
                value = ((TravelRealmProxyInterface) object).realmGet$openedTimestamp();
                if (value != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.openedTimestampIndex, rowIndex, value, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.openedTimestampIndex, rowIndex, false);
                }
                value = ((TravelRealmProxyInterface) object).realmGet$syncTimestamp();
                if (value != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.syncTimestampIndex, rowIndex, value, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.syncTimestampIndex, rowIndex, false);
                }
                valueString = ((TravelRealmProxyInterface) object).realmGet$lastPassengersUpdatedMd5();
                if (valueString != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.lastPassengersUpdatedMd5Index, rowIndex, valueString, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.lastPassengersUpdatedMd5Index, rowIndex, false);
                }
                Table.nativeSetBoolean(tableNativePtr, columnInfo.quickEntryEnabledIndex, rowIndex, ((TravelRealmProxyInterface) object).realmGet$quickEntryEnabled(), false);
                value = ((TravelRealmProxyInterface) object).realmGet$driverId();
                if (value != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.driverIdIndex, rowIndex, value, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.driverIdIndex, rowIndex, false);
                }
                value = ((TravelRealmProxyInterface) object).realmGet$vehicleId();
                if (value != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.vehicleIdIndex, rowIndex, value, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.vehicleIdIndex, rowIndex, false);
                }

                OsList ticketsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.ticketsIndex);
                RealmList<Ticket> ticketsList = ((TravelRealmProxyInterface) object).realmGet$tickets();
                if (ticketsList != null && ticketsList.size() == ticketsOsList.size()) {
                    // objectsCount is used here because objects already names the iterator
                    // parameter of this method.
                    int objectsCount = ticketsList.size();
                    for (int i = 0; i < objectsCount; i++) {
                        Ticket ticketsItem = ticketsList.get(i);
                        Long cacheItemIndexticket = cache.get(ticketsItem);
                        if (cacheItemIndexticket == null) {
                            cacheItemIndexticket = TicketRealmProxy.insertOrUpdate(realm, ticketsItem, cache);
                        }
                        ticketsOsList.setRow(i, cacheItemIndexticket);
                    }
                } else {
                    ticketsOsList.removeAll();
                    if (ticketsList != null) {
                        for (Ticket ticketsItem : ticketsList) {
                            Long cacheItemIndexticket = cache.get(ticketsItem);
                            if (cacheItemIndexticket == null) {
                                cacheItemIndexticket = TicketRealmProxy.insertOrUpdate(realm, ticketsItem, cache);
                            }
                            ticketsOsList.addRow(cacheItemIndexticket);
                        }
                    }
                }

                OsList passengersOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.passengersIndex);
                RealmList<Passenger> passengersList = ((TravelRealmProxyInterface) object).realmGet$passengers();
                if (passengersList != null && passengersList.size() == passengersOsList.size()) {
                    int objectsCount = passengersList.size();
                    for (int i = 0; i < objectsCount; i++) {
                        Passenger passengersItem = passengersList.get(i);
                        Long cacheItemIndexpassenger = cache.get(passengersItem);
                        if (cacheItemIndexpassenger == null) {
                            cacheItemIndexpassenger = PassengerRealmProxy.insertOrUpdate(realm, passengersItem, cache);
                        }
                        passengersOsList.setRow(i, cacheItemIndexpassenger);
                    }
                } else {
                    passengersOsList.removeAll();
                    if (passengersList != null) {
                        for (Passenger passengersItem : passengersList) {
                            Long cacheItemIndexpassenger = cache.get(passengersItem);
                            if (cacheItemIndexpassenger == null) {
                                cacheItemIndexpassenger = PassengerRealmProxy.insertOrUpdate(realm, passengersItem, cache);
                            }
                            passengersOsList.addRow(cacheItemIndexpassenger);
                        }
                    }
                }

                OsList batchTicketsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.batchTicketsIndex);
                RealmList<BatchTicket> batchTicketsList = ((TravelRealmProxyInterface) object).realmGet$batchTickets();
                if (batchTicketsList != null && batchTicketsList.size() == batchTicketsOsList.size()) {
                    int objectsCount = batchTicketsList.size();
                    for (int i = 0; i < objectsCount; i++) {
                        BatchTicket batchTicketsItem = batchTicketsList.get(i);
                        Long cacheItemIndexbatchTicket = cache.get(batchTicketsItem);
                        if (cacheItemIndexbatchTicket == null) {
                            cacheItemIndexbatchTicket = BatchTicketRealmProxy.insertOrUpdate(realm, batchTicketsItem, cache);
                        }
                        batchTicketsOsList.setRow(i, cacheItemIndexbatchTicket);
                    }
                } else {
                    batchTicketsOsList.removeAll();
                    if (batchTicketsList != null) {
                        for (BatchTicket batchTicketsItem : batchTicketsList) {
                            Long cacheItemIndexbatchTicket = cache.get(batchTicketsItem);
                            if (cacheItemIndexbatchTicket == null) {
                                cacheItemIndexbatchTicket = BatchTicketRealmProxy.insertOrUpdate(realm, batchTicketsItem, cache);
                            }
                            batchTicketsOsList.addRow(cacheItemIndexbatchTicket);
                        }
                    }
                }

                OsList pricesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.pricesIndex);
                RealmList<TravelPrice> pricesList = ((TravelRealmProxyInterface) object).realmGet$prices();
                if (pricesList != null && pricesList.size() == pricesOsList.size()) {
                    int objectsCount = pricesList.size();
                    for (int i = 0; i < objectsCount; i++) {
                        TravelPrice pricesItem = pricesList.get(i);
                        Long cacheItemIndexTravelPrice = cache.get(pricesItem);
                        if (cacheItemIndexTravelPrice == null) {
                            cacheItemIndexTravelPrice = TravelPriceRealmProxy.insertOrUpdate(realm, pricesItem, cache);
                        }
                        pricesOsList.setRow(i, cacheItemIndexTravelPrice);
                    }
                } else {
                    pricesOsList.removeAll();
                    if (pricesList != null) {
                        for (TravelPrice pricesItem : pricesList) {
                            Long cacheItemIndexTravelPrice = cache.get(pricesItem);
                            if (cacheItemIndexTravelPrice == null) {
                                cacheItemIndexTravelPrice = TravelPriceRealmProxy.insertOrUpdate(realm, pricesItem, cache);
                            }
                            pricesOsList.addRow(cacheItemIndexTravelPrice);
                        }
                    }
                }

            }
        }
    }

    /**
     * Builds an unmanaged Travel from a managed one, descending into the four lists down to
     * maxDepth. The cache maps each managed object to its copy and the smallest depth it was
     * copied at, so reaching it again at an equal or deeper level returns the existing copy, while
     * reaching it at a shallower level fills it again with more nested data.
     */
    public static Travel createDetachedCopy(Travel realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        // Past maxDepth, or for a null source, the result is null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        Travel unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new Travel();
            // The copy is cached before its lists are walked, so a child leading back to this
            // Travel returns this same object, possibly not yet filled, instead of recursing
            // without end.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (Travel)cachedObject.object;
            }
            unmanagedObject = (Travel)cachedObject.object;
            // Example: a Travel first copied at depth 2 and met again at depth 1 keeps the same
            // unmanaged object, gets minDepth 1, and has its fields and lists filled again one
            // level deeper.
            cachedObject.minDepth = currentDepth;
        }
        TravelRealmProxyInterface unmanagedCopy = (TravelRealmProxyInterface) unmanagedObject;
        TravelRealmProxyInterface realmSource = (TravelRealmProxyInterface) realmObject;
        // Setting the key is allowed here because unmanagedCopy is a plain Travel, not a proxy.
        unmanagedCopy.realmSet$primaryKey(realmSource.realmGet$primaryKey());
        unmanagedCopy.realmSet$busLineId(realmSource.realmGet$busLineId());
        unmanagedCopy.realmSet$serviceTravelId(realmSource.realmGet$serviceTravelId());
        unmanagedCopy.realmSet$originLegStopId(realmSource.realmGet$originLegStopId());
        unmanagedCopy.realmSet$destinationLegStopId(realmSource.realmGet$destinationLegStopId());
        unmanagedCopy.realmSet$selectedLegStopId(realmSource.realmGet$selectedLegStopId());
        unmanagedCopy.realmSet$dateTimeString(realmSource.realmGet$dateTimeString());
        unmanagedCopy.realmSet$departureDateTimeString(realmSource.realmGet$departureDateTimeString());
        unmanagedCopy.realmSet$fiscal(realmSource.realmGet$fiscal());
        unmanagedCopy.realmSet$openedTimestamp(realmSource.realmGet$openedTimestamp());
        unmanagedCopy.realmSet$syncTimestamp(realmSource.realmGet$syncTimestamp());
        unmanagedCopy.realmSet$lastPassengersUpdatedMd5(realmSource.realmGet$lastPassengersUpdatedMd5());
        unmanagedCopy.realmSet$quickEntryEnabled(realmSource.realmGet$quickEntryEnabled());
        unmanagedCopy.realmSet$driverId(realmSource.realmGet$driverId());
        unmanagedCopy.realmSet$vehicleId(realmSource.realmGet$vehicleId());

        // Deep copy of tickets
        if (currentDepth == maxDepth) {
            unmanagedCopy.realmSet$tickets(null);
        } else {
            RealmList<Ticket> managedticketsList = realmSource.realmGet$tickets();
            // The new list is attached to the copy before items are added; each item is copied one
            // level deeper through TicketRealmProxy.createDetachedCopy with the shared cache.
            RealmList<Ticket> unmanagedticketsList = new RealmList<Ticket>();
            unmanagedCopy.realmSet$tickets(unmanagedticketsList);
            int nextDepth = currentDepth + 1;
            int size = managedticketsList.size();
            for (int i = 0; i < size; i++) {
                Ticket item = TicketRealmProxy.createDetachedCopy(managedticketsList.get(i), nextDepth, maxDepth, cache);
                unmanagedticketsList.add(item);
            }
        }

        // Deep copy of passengers
        if (currentDepth == maxDepth) {
            unmanagedCopy.realmSet$passengers(null);
        } else {
            RealmList<Passenger> managedpassengersList = realmSource.realmGet$passengers();
            RealmList<Passenger> unmanagedpassengersList = new RealmList<Passenger>();
            unmanagedCopy.realmSet$passengers(unmanagedpassengersList);
            int nextDepth = currentDepth + 1;
            int size = managedpassengersList.size();
            for (int i = 0; i < size; i++) {
                Passenger item = PassengerRealmProxy.createDetachedCopy(managedpassengersList.get(i), nextDepth, maxDepth, cache);
                unmanagedpassengersList.add(item);
            }
        }

        // Deep copy of batchTickets
        if (currentDepth == maxDepth) {
            unmanagedCopy.realmSet$batchTickets(null);
        } else {
            RealmList<BatchTicket> managedbatchTicketsList = realmSource.realmGet$batchTickets();
            RealmList<BatchTicket> unmanagedbatchTicketsList = new RealmList<BatchTicket>();
            unmanagedCopy.realmSet$batchTickets(unmanagedbatchTicketsList);
            int nextDepth = currentDepth + 1;
            int size = managedbatchTicketsList.size();
            for (int i = 0; i < size; i++) {
                BatchTicket item = BatchTicketRealmProxy.createDetachedCopy(managedbatchTicketsList.get(i), nextDepth, maxDepth, cache);
                unmanagedbatchTicketsList.add(item);
            }
        }

        // Deep copy of prices
        if (currentDepth == maxDepth) {
            unmanagedCopy.realmSet$prices(null);
        } else {
            RealmList<TravelPrice> managedpricesList = realmSource.realmGet$prices();
            RealmList<TravelPrice> unmanagedpricesList = new RealmList<TravelPrice>();
            unmanagedCopy.realmSet$prices(unmanagedpricesList);
            int nextDepth = currentDepth + 1;
            int size = managedpricesList.size();
            for (int i = 0; i < size; i++) {
                TravelPrice item = TravelPriceRealmProxy.createDetachedCopy(managedpricesList.get(i), nextDepth, maxDepth, cache);
                unmanagedpricesList.add(item);
            }
        }

        return unmanagedObject;
    }

    /**
     * Overwrites every field of an existing managed Travel with the source's values, except
     * primaryKey, which already matches. Lists of equal length are updated slot by slot with set;
     * otherwise they are cleared and refilled. Children are always passed to copyOrUpdate with
     * update true, whatever flag the outer call had.
     */
    static Travel update(Realm realm, Travel realmObject, Travel newObject, Map<RealmModel, RealmObjectProxy> cache) {
        TravelRealmProxyInterface realmObjectTarget = (TravelRealmProxyInterface) realmObject;
        TravelRealmProxyInterface realmObjectSource = (TravelRealmProxyInterface) newObject;
        realmObjectTarget.realmSet$busLineId(realmObjectSource.realmGet$busLineId());
        realmObjectTarget.realmSet$serviceTravelId(realmObjectSource.realmGet$serviceTravelId());
        realmObjectTarget.realmSet$originLegStopId(realmObjectSource.realmGet$originLegStopId());
        realmObjectTarget.realmSet$destinationLegStopId(realmObjectSource.realmGet$destinationLegStopId());
        realmObjectTarget.realmSet$selectedLegStopId(realmObjectSource.realmGet$selectedLegStopId());
        realmObjectTarget.realmSet$dateTimeString(realmObjectSource.realmGet$dateTimeString());
        realmObjectTarget.realmSet$departureDateTimeString(realmObjectSource.realmGet$departureDateTimeString());
        realmObjectTarget.realmSet$fiscal(realmObjectSource.realmGet$fiscal());
        realmObjectTarget.realmSet$openedTimestamp(realmObjectSource.realmGet$openedTimestamp());
        realmObjectTarget.realmSet$syncTimestamp(realmObjectSource.realmGet$syncTimestamp());
        realmObjectTarget.realmSet$lastPassengersUpdatedMd5(realmObjectSource.realmGet$lastPassengersUpdatedMd5());
        realmObjectTarget.realmSet$quickEntryEnabled(realmObjectSource.realmGet$quickEntryEnabled());
        realmObjectTarget.realmSet$driverId(realmObjectSource.realmGet$driverId());
        realmObjectTarget.realmSet$vehicleId(realmObjectSource.realmGet$vehicleId());
        RealmList<Ticket> ticketsList = realmObjectSource.realmGet$tickets();
        RealmList<Ticket> ticketsRealmList = realmObjectTarget.realmGet$tickets();
        // Example: source tickets [a, b] against stored [x, y] sets positions 0 and 1; against
        // stored [x] it clears the list and adds a then b. A null source list leaves the stored
        // list cleared.
        if (ticketsList != null && ticketsList.size() == ticketsRealmList.size()) {
            int objects = ticketsList.size();
            for (int i = 0; i < objects; i++) {
                Ticket ticketsItem = ticketsList.get(i);
                Ticket cacheticket = (Ticket) cache.get(ticketsItem);
                if (cacheticket != null) {
                    ticketsRealmList.set(i, cacheticket);
                } else {
                    ticketsRealmList.set(i, TicketRealmProxy.copyOrUpdate(realm, ticketsItem, true, cache));
                }
            }
        } else {
            ticketsRealmList.clear();
            if (ticketsList != null) {
                for (int i = 0; i < ticketsList.size(); i++) {
                    Ticket ticketsItem = ticketsList.get(i);
                    Ticket cacheticket = (Ticket) cache.get(ticketsItem);
                    if (cacheticket != null) {
                        ticketsRealmList.add(cacheticket);
                    } else {
                        ticketsRealmList.add(TicketRealmProxy.copyOrUpdate(realm, ticketsItem, true, cache));
                    }
                }
            }
        }
        RealmList<Passenger> passengersList = realmObjectSource.realmGet$passengers();
        RealmList<Passenger> passengersRealmList = realmObjectTarget.realmGet$passengers();
        if (passengersList != null && passengersList.size() == passengersRealmList.size()) {
            int objects = passengersList.size();
            for (int i = 0; i < objects; i++) {
                Passenger passengersItem = passengersList.get(i);
                Passenger cachepassenger = (Passenger) cache.get(passengersItem);
                if (cachepassenger != null) {
                    passengersRealmList.set(i, cachepassenger);
                } else {
                    passengersRealmList.set(i, PassengerRealmProxy.copyOrUpdate(realm, passengersItem, true, cache));
                }
            }
        } else {
            passengersRealmList.clear();
            if (passengersList != null) {
                for (int i = 0; i < passengersList.size(); i++) {
                    Passenger passengersItem = passengersList.get(i);
                    Passenger cachepassenger = (Passenger) cache.get(passengersItem);
                    if (cachepassenger != null) {
                        passengersRealmList.add(cachepassenger);
                    } else {
                        passengersRealmList.add(PassengerRealmProxy.copyOrUpdate(realm, passengersItem, true, cache));
                    }
                }
            }
        }
        RealmList<BatchTicket> batchTicketsList = realmObjectSource.realmGet$batchTickets();
        RealmList<BatchTicket> batchTicketsRealmList = realmObjectTarget.realmGet$batchTickets();
        if (batchTicketsList != null && batchTicketsList.size() == batchTicketsRealmList.size()) {
            int objects = batchTicketsList.size();
            for (int i = 0; i < objects; i++) {
                BatchTicket batchTicketsItem = batchTicketsList.get(i);
                BatchTicket cachebatchTicket = (BatchTicket) cache.get(batchTicketsItem);
                if (cachebatchTicket != null) {
                    batchTicketsRealmList.set(i, cachebatchTicket);
                } else {
                    batchTicketsRealmList.set(i, BatchTicketRealmProxy.copyOrUpdate(realm, batchTicketsItem, true, cache));
                }
            }
        } else {
            batchTicketsRealmList.clear();
            if (batchTicketsList != null) {
                for (int i = 0; i < batchTicketsList.size(); i++) {
                    BatchTicket batchTicketsItem = batchTicketsList.get(i);
                    BatchTicket cachebatchTicket = (BatchTicket) cache.get(batchTicketsItem);
                    if (cachebatchTicket != null) {
                        batchTicketsRealmList.add(cachebatchTicket);
                    } else {
                        batchTicketsRealmList.add(BatchTicketRealmProxy.copyOrUpdate(realm, batchTicketsItem, true, cache));
                    }
                }
            }
        }
        RealmList<TravelPrice> pricesList = realmObjectSource.realmGet$prices();
        RealmList<TravelPrice> pricesRealmList = realmObjectTarget.realmGet$prices();
        if (pricesList != null && pricesList.size() == pricesRealmList.size()) {
            int objects = pricesList.size();
            for (int i = 0; i < objects; i++) {
                TravelPrice pricesItem = pricesList.get(i);
                TravelPrice cacheTravelPrice = (TravelPrice) cache.get(pricesItem);
                if (cacheTravelPrice != null) {
                    pricesRealmList.set(i, cacheTravelPrice);
                } else {
                    pricesRealmList.set(i, TravelPriceRealmProxy.copyOrUpdate(realm, pricesItem, true, cache));
                }
            }
        } else {
            pricesRealmList.clear();
            if (pricesList != null) {
                for (int i = 0; i < pricesList.size(); i++) {
                    TravelPrice pricesItem = pricesList.get(i);
                    TravelPrice cacheTravelPrice = (TravelPrice) cache.get(pricesItem);
                    if (cacheTravelPrice != null) {
                        pricesRealmList.add(cacheTravelPrice);
                    } else {
                        pricesRealmList.add(TravelPriceRealmProxy.copyOrUpdate(realm, pricesItem, true, cache));
                    }
                }
            }
        }
        return realmObject;
    }

    @Override
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("Travel = proxy[");
        stringBuilder.append("{primaryKey:");
        stringBuilder.append(realmGet$primaryKey());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{busLineId:");
        // Nullable values are printed as the text "null" when missing; each getter is called
        // twice, once for the test and once for the value.
        stringBuilder.append(realmGet$busLineId() != null ? realmGet$busLineId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{serviceTravelId:");
        stringBuilder.append(realmGet$serviceTravelId() != null ? realmGet$serviceTravelId() : "null");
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
        stringBuilder.append("{selectedLegStopId:");
        stringBuilder.append(realmGet$selectedLegStopId() != null ? realmGet$selectedLegStopId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{dateTimeString:");
        stringBuilder.append(realmGet$dateTimeString() != null ? realmGet$dateTimeString() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{departureDateTimeString:");
        stringBuilder.append(realmGet$departureDateTimeString() != null ? realmGet$departureDateTimeString() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{fiscal:");
        stringBuilder.append(realmGet$fiscal() != null ? realmGet$fiscal() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{openedTimestamp:");
        stringBuilder.append(realmGet$openedTimestamp() != null ? realmGet$openedTimestamp() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{syncTimestamp:");
        stringBuilder.append(realmGet$syncTimestamp() != null ? realmGet$syncTimestamp() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{lastPassengersUpdatedMd5:");
        stringBuilder.append(realmGet$lastPassengersUpdatedMd5() != null ? realmGet$lastPassengersUpdatedMd5() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{quickEntryEnabled:");
        stringBuilder.append(realmGet$quickEntryEnabled());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{driverId:");
        stringBuilder.append(realmGet$driverId() != null ? realmGet$driverId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{vehicleId:");
        stringBuilder.append(realmGet$vehicleId() != null ? realmGet$vehicleId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{tickets:");
        // List sizes are read through the caching getters, so calling toString also builds any
        // list wrapper not yet created.
        stringBuilder.append("RealmList<Ticket>[").append(realmGet$tickets().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{passengers:");
        stringBuilder.append("RealmList<Passenger>[").append(realmGet$passengers().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{batchTickets:");
        stringBuilder.append("RealmList<BatchTicket>[").append(realmGet$batchTickets().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{prices:");
        stringBuilder.append("RealmList<TravelPrice>[").append(realmGet$prices().size()).append("]");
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
        // Example: rowIndex 5 gives 5 ^ 0 = 5; for indexes beyond 32 bits the upper half is folded
        // into the lower one before the int cast.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        TravelRealmProxy aTravel = (TravelRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aTravel.proxyState.getRealm$realm().getPath();
        // Null-tolerant comparison: two null paths count as equal, one null and one non-null as
        // different.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aTravel.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (proxyState.getRow$realm().getIndex() != aTravel.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }

    /**
     * Returns the schema class name used by the builder and by TravelColumnInfo's lookup.
     */
    public static String getSimpleClassName() {
        return "Travel";
    }
}
