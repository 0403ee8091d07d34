/*
 * Maps Passenger objects onto rows of a Realm table named "Passenger", with one row per object and
 * 24 columns. Proxy instances read and write a row through a row handle, using column indices that
 * PassengerColumnInfo resolves by name from the live schema. A proxy takes its realm, row and
 * column info from the shared object context in realm$injectObjectContext, and that must happen
 * before its constructor body marks construction finished. The static helpers build the expected
 * schema and move data between unmanaged objects, JSON and the table, looking rows up first by the
 * integer primary key id.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import br.com.fenrelix.guichedriver.model.Passenger;

import io.realm.exceptions.RealmException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.Property;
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
 * Managed form of Passenger: every getter and setter is overridden to read or write the bound
 * table row instead of Java fields. The proxy is usable only after proxyState and columnInfo have
 * been filled in by realm$injectObjectContext.
 */
public class PassengerRealmProxy extends Passenger
        implements RealmObjectProxy, PassengerRealmProxyInterface {

    /**
     * Caches the column index of every Passenger property for one schema, so accessors do not look
     * columns up by name on each call. Instances are copied rather than shared when a mutable or
     * frozen variant is needed.
     */
    static final class PassengerColumnInfo extends ColumnInfo {
        /**
         * Each field holds the column index that addColumnDetails returned for the property of the
         * same name, not a position in FIELD_NAMES; a wrong value here makes accessors read or
         * write the wrong column.
         */
        long idIndex;
        long nameIndex;
        long documentIndex;
        long codeIndex;
        long originIndex;
        long destinationIndex;
        long boardingDateTimeStringIndex;
        long quickEntryIndex;
        long whoBoardedIdIndex;
        long cancelledIndex;
        long changedIndex;
        long boardedIndex;
        long transmittedBoardedIndex;
        long departureDateTimeIndex;
        long serviceTravelIdIndex;
        long seatNumberIndex;
        long ticketTypeIdIndex;
        long ticketTypeIndex;
        long ticketValueIndex;
        long serieFiscalIndex;
        long numberFiscalIndex;
        long isMarkedIndex;
        long printPendingIndex;
        long boardingTimeIndex;

        /**
         * Resolves all 24 column indices from the "Passenger" object schema by property name. A
         * property missing from schemaInfo is left to addColumnDetails to handle, and any renamed
         * property must be renamed in this list, the schema builder and FIELD_NAMES together.
         */
        PassengerColumnInfo(OsSchemaInfo schemaInfo) {
            // 24 matches the number of addColumnDetails calls below and the property count passed
            // to the schema builder; the three numbers must change together.
            super(24);
            // The name "Passenger" must be the same one used by the schema builder and
            // getSimpleClassName, or the lookup finds a different object schema.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("Passenger");
            this.idIndex = addColumnDetails("id", objectSchemaInfo);
            this.nameIndex = addColumnDetails("name", objectSchemaInfo);
            this.documentIndex = addColumnDetails("document", objectSchemaInfo);
            this.codeIndex = addColumnDetails("code", objectSchemaInfo);
            this.originIndex = addColumnDetails("origin", objectSchemaInfo);
            this.destinationIndex = addColumnDetails("destination", objectSchemaInfo);
            this.boardingDateTimeStringIndex = addColumnDetails("boardingDateTimeString", objectSchemaInfo);
            this.quickEntryIndex = addColumnDetails("quickEntry", objectSchemaInfo);
            this.whoBoardedIdIndex = addColumnDetails("whoBoardedId", objectSchemaInfo);
            this.cancelledIndex = addColumnDetails("cancelled", objectSchemaInfo);
            this.changedIndex = addColumnDetails("changed", objectSchemaInfo);
            this.boardedIndex = addColumnDetails("boarded", objectSchemaInfo);
            this.transmittedBoardedIndex = addColumnDetails("transmittedBoarded", objectSchemaInfo);
            this.departureDateTimeIndex = addColumnDetails("departureDateTime", objectSchemaInfo);
            this.serviceTravelIdIndex = addColumnDetails("serviceTravelId", objectSchemaInfo);
            this.seatNumberIndex = addColumnDetails("seatNumber", objectSchemaInfo);
            this.ticketTypeIdIndex = addColumnDetails("ticketTypeId", objectSchemaInfo);
            this.ticketTypeIndex = addColumnDetails("ticketType", objectSchemaInfo);
            this.ticketValueIndex = addColumnDetails("ticketValue", objectSchemaInfo);
            this.serieFiscalIndex = addColumnDetails("serieFiscal", objectSchemaInfo);
            this.numberFiscalIndex = addColumnDetails("numberFiscal", objectSchemaInfo);
            this.isMarkedIndex = addColumnDetails("isMarked", objectSchemaInfo);
            this.printPendingIndex = addColumnDetails("printPending", objectSchemaInfo);
            this.boardingTimeIndex = addColumnDetails("boardingTime", objectSchemaInfo);
        }

        /**
         * Copy constructor used by copy(boolean): the base class copies its own state, then
         * copy(src, this) fills the 24 index fields of this subclass, which the base class has no
         * knowledge of.
         */
        PassengerColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            // Without this call every index field would stay 0 and all accessors would hit the
            // first column.
            copy(src, this);
        }

        /**
         * Returns a new PassengerColumnInfo with the same indices and the requested mutability,
         * through the copy constructor above.
         */
        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new PassengerColumnInfo(this, mutable);
        }

        /**
         * Copies all 24 index fields from src to dst. Both arguments are cast to
         * PassengerColumnInfo, so passing column info built for another class fails with a
         * ClassCastException rather than copying wrong indices.
         */
        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final PassengerColumnInfo src = (PassengerColumnInfo) rawSrc;
            final PassengerColumnInfo dst = (PassengerColumnInfo) rawDst;
            // Every index field declared above must appear in this list; a field left out keeps
            // its old value in dst after a schema refresh.
            dst.idIndex = src.idIndex;
            dst.nameIndex = src.nameIndex;
            dst.documentIndex = src.documentIndex;
            dst.codeIndex = src.codeIndex;
            dst.originIndex = src.originIndex;
            dst.destinationIndex = src.destinationIndex;
            dst.boardingDateTimeStringIndex = src.boardingDateTimeStringIndex;
            dst.quickEntryIndex = src.quickEntryIndex;
            dst.whoBoardedIdIndex = src.whoBoardedIdIndex;
            dst.cancelledIndex = src.cancelledIndex;
            dst.changedIndex = src.changedIndex;
            dst.boardedIndex = src.boardedIndex;
            dst.transmittedBoardedIndex = src.transmittedBoardedIndex;
            dst.departureDateTimeIndex = src.departureDateTimeIndex;
            dst.serviceTravelIdIndex = src.serviceTravelIdIndex;
            dst.seatNumberIndex = src.seatNumberIndex;
            dst.ticketTypeIdIndex = src.ticketTypeIdIndex;
            dst.ticketTypeIndex = src.ticketTypeIndex;
            dst.ticketValueIndex = src.ticketValueIndex;
            dst.serieFiscalIndex = src.serieFiscalIndex;
            dst.numberFiscalIndex = src.numberFiscalIndex;
            dst.isMarkedIndex = src.isMarkedIndex;
            dst.printPendingIndex = src.printPendingIndex;
            dst.boardingTimeIndex = src.boardingTimeIndex;
        }
    }

    /**
     * Built once when the class loads and handed out by getExpectedObjectSchemaInfo; it describes
     * the table layout this proxy expects, independent of any open Realm.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Column indices for the schema this proxy belongs to; set together with proxyState in
     * realm$injectObjectContext and read by every accessor.
     */
    private PassengerColumnInfo columnInfo;
    /**
     * Holds the realm, row, default-value flag and construction state for this object. It stays
     * null until realm$injectObjectContext runs, and that null check is how injection is made
     * idempotent.
     */
    private ProxyState<Passenger> proxyState;
    /**
     * Property names in schema order; the static block makes the list unmodifiable so callers of
     * getFieldNames cannot change it.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<>();
        fieldNames.add("id");
        fieldNames.add("name");
        fieldNames.add("document");
        fieldNames.add("code");
        fieldNames.add("origin");
        fieldNames.add("destination");
        fieldNames.add("boardingDateTimeString");
        fieldNames.add("quickEntry");
        fieldNames.add("whoBoardedId");
        fieldNames.add("cancelled");
        fieldNames.add("changed");
        fieldNames.add("boarded");
        fieldNames.add("transmittedBoarded");
        fieldNames.add("departureDateTime");
        fieldNames.add("serviceTravelId");
        fieldNames.add("seatNumber");
        fieldNames.add("ticketTypeId");
        fieldNames.add("ticketType");
        fieldNames.add("ticketValue");
        fieldNames.add("serieFiscal");
        fieldNames.add("numberFiscal");
        fieldNames.add("isMarked");
        fieldNames.add("printPending");
        fieldNames.add("boardingTime");
        // Wrapping in unmodifiableList means an add or remove through getFieldNames throws
        // UnsupportedOperationException instead of altering the shared list.
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Package-private constructor used by copyOrUpdate and createOrUpdateUsingJsonObject after
     * they place a row in the object context. The body dereferences proxyState, so
     * realm$injectObjectContext must already have filled it in before this line runs; from here on
     * setters write normally instead of taking the under-construction branch.
     */
    PassengerRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Binds this proxy to the realm, row and column info currently held in
     * BaseRealm.objectContext. Callers set that context just before constructing a proxy and clear
     * it afterwards, so the values read here belong to that single construction.
     */
    @SuppressWarnings("cast")
    @Override
    public void realm$injectObjectContext() {
        // A second call is a no-op: once proxyState exists the proxy keeps the row it was first
        // bound to, even if the context now holds another row.
        if (this.proxyState != null) {
            return;
        }

        // Reads the context that copyOrUpdate, createOrUpdateUsingJsonObject or the realm itself
        // set up; if nothing was set, the values read here are whatever the context currently
        // holds.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        // The cast requires the context to hold column info created for Passenger; column info for
        // another class would throw ClassCastException here.
        this.columnInfo = (PassengerColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<Passenger>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // This flag decides whether setter calls made during construction are written to the row
        // or dropped; the copy and JSON update paths pass false.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * Every getter first calls checkIfValid on the realm, so reading from a closed realm or the
     * wrong thread fails before touching the row.
     */
    @SuppressWarnings("cast")
    public Long realmGet$id() {
        proxyState.getRealm$realm().checkIfValid();
        // getLong returns a primitive long and cannot express null, so the nullable id column is
        // tested with isNull first; a null cell returns null rather than a number.
        if (proxyState.getRow$realm().isNull(columnInfo.idIndex)) {
            return null;
        }
        return (long) proxyState.getRow$realm().getLong(columnInfo.idIndex);
    }

    /**
     * The primary key is fixed once the row exists, so this setter never writes to the row.
     */
    public void realmSet$id(Long value) {
        // During construction the assignment is dropped silently, because the row was already
        // created with its key by createObjectInternal or OsObject.createRowWithPrimaryKey.
        if (proxyState.isUnderConstruction()) {
            // default value of the primary key is always ignored.
            return;
        }

        // After construction any call, even with the current value, throws a RealmException once
        // the realm has been checked as valid.
        proxyState.getRealm$realm().checkIfValid();
        // Primary Key
        throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    /**
     * Strings need no isNull check: getString returns an object, so a null cell comes back as null
     * directly.
     */
    @SuppressWarnings("cast")
    public String realmGet$name() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.nameIndex);
    }

    /**
     * Two-phase setter. Calls made while the proxy is under construction go straight to the table
     * and are kept only if the context accepted defaults; later calls go through the row handle
     * after a validity check.
     */
    public void realmSet$name(String value) {
        // Calls made before the constructor body marks construction finished land in this branch.
        if (proxyState.isUnderConstruction()) {
            // With acceptDefaultValue false, as in copy and the JSON update path, a value assigned
            // during construction is discarded and the column keeps whatever the row already
            // holds.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // The construction-time write uses the table with the row index and a trailing true,
            // marking it as a default value instead of an ordinary row write.
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.nameIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.nameIndex, row.getIndex(), value, true);
            }
            return;
        }

        // Normal writes require a valid realm; the row handle's setters then apply the change to
        // the bound row.
        proxyState.getRealm$realm().checkIfValid();
        // The name column is nullable in the schema, so a null argument clears the cell with
        // setNull instead of being stored as a string.
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.nameIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.nameIndex, value);
        }
    }

    /**
     * Same read pattern as realmGet$name, applied to the nullable document column.
     */
    @SuppressWarnings("cast")
    public String realmGet$document() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.documentIndex);
    }

    /**
     * Same two-phase write as realmSet$name: construction-time values go through the table with
     * the default flag, later ones through the row after checkIfValid, and null clears the cell.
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
     * Reads the nullable code string; a null cell returns null.
     */
    @SuppressWarnings("cast")
    public String realmGet$code() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.codeIndex);
    }

    /**
     * Same two-phase write as the other string setters, for the code column.
     */
    public void realmSet$code(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.codeIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.codeIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.codeIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.codeIndex, value);
        }
    }

    /**
     * Nullable integer getter: returns null for a null cell, otherwise boxes the stored long, so
     * callers must not unbox without a null check.
     */
    @SuppressWarnings("cast")
    public Long realmGet$origin() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.originIndex)) {
            return null;
        }
        return (long) proxyState.getRow$realm().getLong(columnInfo.originIndex);
    }

    /**
     * Long setter with the same two-phase shape as the string setters; the boxed value is unboxed
     * into setLong only after the null branch has been excluded.
     */
    public void realmSet$origin(Long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.originIndex, row.getIndex(), true);
            } else {
                // value is non-null here, so the automatic unboxing to long cannot throw a
                // NullPointerException.
                row.getTable().setLong(columnInfo.originIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.originIndex);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.originIndex, value);
        }
    }

    /**
     * Reads the nullable destination column the same way as realmGet$origin.
     */
    @SuppressWarnings("cast")
    public Long realmGet$destination() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.destinationIndex)) {
            return null;
        }
        return (long) proxyState.getRow$realm().getLong(columnInfo.destinationIndex);
    }

    /**
     * Same two-phase Long write as realmSet$origin, for the destination column.
     */
    public void realmSet$destination(Long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.destinationIndex, row.getIndex(), true);
            } else {
                row.getTable().setLong(columnInfo.destinationIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.destinationIndex);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.destinationIndex, value);
        }
    }

    /**
     * Reads the nullable boardingDateTimeString column as stored text; no parsing happens here.
     */
    @SuppressWarnings("cast")
    public String realmGet$boardingDateTimeString() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.boardingDateTimeStringIndex);
    }

    /**
     * Stores the string exactly as given; the same two-phase write and null handling as
     * realmSet$name apply.
     */
    public void realmSet$boardingDateTimeString(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.boardingDateTimeStringIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.boardingDateTimeStringIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.boardingDateTimeStringIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.boardingDateTimeStringIndex, value);
        }
    }

    /**
     * Reads the nullable quickEntry string column.
     */
    @SuppressWarnings("cast")
    public String realmGet$quickEntry() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.quickEntryIndex);
    }

    /**
     * Two-phase string write for quickEntry; a null argument clears the cell.
     */
    public void realmSet$quickEntry(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.quickEntryIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.quickEntryIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.quickEntryIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.quickEntryIndex, value);
        }
    }

    /**
     * Reads the nullable whoBoardedId column; null for an empty cell, otherwise the boxed long.
     */
    @SuppressWarnings("cast")
    public Long realmGet$whoBoardedId() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.whoBoardedIdIndex)) {
            return null;
        }
        return (long) proxyState.getRow$realm().getLong(columnInfo.whoBoardedIdIndex);
    }

    /**
     * Two-phase Long write for whoBoardedId, clearing the cell when given null.
     */
    public void realmSet$whoBoardedId(Long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.whoBoardedIdIndex, row.getIndex(), true);
            } else {
                row.getTable().setLong(columnInfo.whoBoardedIdIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.whoBoardedIdIndex);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.whoBoardedIdIndex, value);
        }
    }

    /**
     * Boolean columns are marked required in the schema, so there is no isNull check and the
     * getter returns a primitive.
     */
    @SuppressWarnings("cast")
    public boolean realmGet$cancelled() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.cancelledIndex);
    }

    /**
     * A primitive boolean cannot be null, so unlike the object setters this one has no setNull
     * branch; it keeps only the construction and validity handling.
     */
    public void realmSet$cancelled(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            // The construction-time write again goes through the table with the trailing default
            // flag, and only when defaults are accepted.
            row.getTable().setBoolean(columnInfo.cancelledIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.cancelledIndex, value);
    }

    /**
     * Required boolean read for the changed column.
     */
    @SuppressWarnings("cast")
    public boolean realmGet$changed() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.changedIndex);
    }

    /**
     * Same boolean write pattern as realmSet$cancelled, for the changed column.
     */
    public void realmSet$changed(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.changedIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.changedIndex, value);
    }

    /**
     * Required boolean read for the boarded column.
     */
    @SuppressWarnings("cast")
    public boolean realmGet$boarded() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.boardedIndex);
    }

    /**
     * Same boolean write pattern as realmSet$cancelled, for the boarded column.
     */
    public void realmSet$boarded(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.boardedIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.boardedIndex, value);
    }

    /**
     * Required boolean read for the transmittedBoarded column.
     */
    @SuppressWarnings("cast")
    public boolean realmGet$transmittedBoarded() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.transmittedBoardedIndex);
    }

    /**
     * Same boolean write pattern as realmSet$cancelled, for the transmittedBoarded column.
     */
    public void realmSet$transmittedBoarded(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.transmittedBoardedIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.transmittedBoardedIndex, value);
    }

    /**
     * departureDateTime is kept as a string column, so it is returned as stored with no date
     * conversion.
     */
    @SuppressWarnings("cast")
    public String realmGet$departureDateTime() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.departureDateTimeIndex);
    }

    /**
     * Two-phase string write for departureDateTime; null clears the cell.
     */
    public void realmSet$departureDateTime(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.departureDateTimeIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.departureDateTimeIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.departureDateTimeIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.departureDateTimeIndex, value);
        }
    }

    /**
     * Reads the nullable serviceTravelId column as a boxed long or null.
     */
    @SuppressWarnings("cast")
    public Long realmGet$serviceTravelId() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.serviceTravelIdIndex)) {
            return null;
        }
        return (long) proxyState.getRow$realm().getLong(columnInfo.serviceTravelIdIndex);
    }

    /**
     * Two-phase Long write for serviceTravelId.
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
     * seatNumber is stored in an integer column that holds longs, so the getter narrows to int
     * after the null check.
     */
    @SuppressWarnings("cast")
    public Integer realmGet$seatNumber() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.seatNumberIndex)) {
            return null;
        }
        // The cast keeps the low 32 bits; values written through realmSet$seatNumber come from an
        // Integer and always fit, so 12 is stored as 12L and reads back as 12.
        return (int) proxyState.getRow$realm().getLong(columnInfo.seatNumberIndex);
    }

    /**
     * Takes an Integer and stores it in the long column, following the same two-phase pattern as
     * the Long setters.
     */
    public void realmSet$seatNumber(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.seatNumberIndex, row.getIndex(), true);
            } else {
                // The Integer is unboxed and widened to long for setLong, so a seat number such as
                // 12 is stored as 12L without loss.
                row.getTable().setLong(columnInfo.seatNumberIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.seatNumberIndex);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.seatNumberIndex, value);
        }
    }

    /**
     * Reads the nullable ticketTypeId column as a boxed long or null.
     */
    @SuppressWarnings("cast")
    public Long realmGet$ticketTypeId() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.ticketTypeIdIndex)) {
            return null;
        }
        return (long) proxyState.getRow$realm().getLong(columnInfo.ticketTypeIdIndex);
    }

    /**
     * Two-phase Long write for ticketTypeId.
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
     * Reads the nullable ticketType string column.
     */
    @SuppressWarnings("cast")
    public String realmGet$ticketType() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.ticketTypeIndex);
    }

    /**
     * Two-phase string write for ticketType.
     */
    public void realmSet$ticketType(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.ticketTypeIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.ticketTypeIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.ticketTypeIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.ticketTypeIndex, value);
        }
    }

    /**
     * ticketValue is a nullable double column; getDouble returns a primitive, so the isNull check
     * comes first and an empty cell reads back as null rather than 0.0.
     */
    @SuppressWarnings("cast")
    public Double realmGet$ticketValue() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.ticketValueIndex)) {
            return null;
        }
        return (double) proxyState.getRow$realm().getDouble(columnInfo.ticketValueIndex);
    }

    /**
     * Double setter with the same two-phase pattern; non-null values are unboxed for setDouble.
     */
    public void realmSet$ticketValue(Double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.ticketValueIndex, row.getIndex(), true);
            } else {
                row.getTable().setDouble(columnInfo.ticketValueIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.ticketValueIndex);
        } else {
            proxyState.getRow$realm().setDouble(columnInfo.ticketValueIndex, value);
        }
    }

    /**
     * Reads the nullable serieFiscal string column.
     */
    @SuppressWarnings("cast")
    public String realmGet$serieFiscal() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.serieFiscalIndex);
    }

    /**
     * Two-phase string write for serieFiscal.
     */
    public void realmSet$serieFiscal(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.serieFiscalIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.serieFiscalIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.serieFiscalIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.serieFiscalIndex, value);
        }
    }

    /**
     * Reads the nullable numberFiscal column as a boxed long or null.
     */
    @SuppressWarnings("cast")
    public Long realmGet$numberFiscal() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.numberFiscalIndex)) {
            return null;
        }
        return (long) proxyState.getRow$realm().getLong(columnInfo.numberFiscalIndex);
    }

    /**
     * Two-phase Long write for numberFiscal.
     */
    public void realmSet$numberFiscal(Long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.numberFiscalIndex, row.getIndex(), true);
            } else {
                row.getTable().setLong(columnInfo.numberFiscalIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.numberFiscalIndex);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.numberFiscalIndex, value);
        }
    }

    /**
     * Required boolean read for the isMarked column.
     */
    @SuppressWarnings("cast")
    public boolean realmGet$isMarked() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.isMarkedIndex);
    }

    /**
     * Same boolean write pattern as realmSet$cancelled, for the isMarked column.
     */
    public void realmSet$isMarked(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.isMarkedIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.isMarkedIndex, value);
    }

    /**
     * Required boolean read for the printPending column.
     */
    @SuppressWarnings("cast")
    public boolean realmGet$printPending() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.printPendingIndex);
    }

    /**
     * Same boolean write pattern as realmSet$cancelled, for the printPending column.
     */
    public void realmSet$printPending(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.printPendingIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.printPendingIndex, value);
    }

    /**
     * Reads the nullable boardingTime string column.
     */
    @SuppressWarnings("cast")
    public String realmGet$boardingTime() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.boardingTimeIndex);
    }

    /**
     * Two-phase string write for boardingTime, the last of the 24 properties.
     */
    public void realmSet$boardingTime(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.boardingTimeIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.boardingTimeIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.boardingTimeIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.boardingTimeIndex, value);
        }
    }

    /**
     * Describes the table layout this class expects: column names, types and the primary key,
     * indexed and required flags. The nullability chosen here must match the accessors, which use
     * isNull checks only for columns not marked required.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // 24 is the persisted property count, matching PassengerColumnInfo and FIELD_NAMES; 0 is
        // the number of computed properties.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("Passenger", 24, 0);
        // id is the integer primary key and is indexed, which the findFirstLong and
        // nativeFindFirstInt lookups in the copy and insert paths rely on. It is not required, so
        // a null id is a valid key and the lookups handle it with findFirstNull.
        builder.addPersistedProperty("id", RealmFieldType.INTEGER, Property.PRIMARY_KEY, Property.INDEXED, !Property.REQUIRED);
        builder.addPersistedProperty("name", RealmFieldType.STRING, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        builder.addPersistedProperty("document", RealmFieldType.STRING, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        builder.addPersistedProperty("code", RealmFieldType.STRING, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        builder.addPersistedProperty("origin", RealmFieldType.INTEGER, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        builder.addPersistedProperty("destination", RealmFieldType.INTEGER, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        builder.addPersistedProperty("boardingDateTimeString", RealmFieldType.STRING, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        builder.addPersistedProperty("quickEntry", RealmFieldType.STRING, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        builder.addPersistedProperty("whoBoardedId", RealmFieldType.INTEGER, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        // The boolean columns are the only required ones; this is why the JSON readers reject null
        // for them and why the insert paths write them with no null test.
        builder.addPersistedProperty("cancelled", RealmFieldType.BOOLEAN, !Property.PRIMARY_KEY, !Property.INDEXED, Property.REQUIRED);
        builder.addPersistedProperty("changed", RealmFieldType.BOOLEAN, !Property.PRIMARY_KEY, !Property.INDEXED, Property.REQUIRED);
        builder.addPersistedProperty("boarded", RealmFieldType.BOOLEAN, !Property.PRIMARY_KEY, !Property.INDEXED, Property.REQUIRED);
        builder.addPersistedProperty("transmittedBoarded", RealmFieldType.BOOLEAN, !Property.PRIMARY_KEY, !Property.INDEXED, Property.REQUIRED);
        builder.addPersistedProperty("departureDateTime", RealmFieldType.STRING, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        builder.addPersistedProperty("serviceTravelId", RealmFieldType.INTEGER, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        builder.addPersistedProperty("seatNumber", RealmFieldType.INTEGER, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        builder.addPersistedProperty("ticketTypeId", RealmFieldType.INTEGER, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        builder.addPersistedProperty("ticketType", RealmFieldType.STRING, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        builder.addPersistedProperty("ticketValue", RealmFieldType.DOUBLE, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        builder.addPersistedProperty("serieFiscal", RealmFieldType.STRING, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        builder.addPersistedProperty("numberFiscal", RealmFieldType.INTEGER, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        builder.addPersistedProperty("isMarked", RealmFieldType.BOOLEAN, !Property.PRIMARY_KEY, !Property.INDEXED, Property.REQUIRED);
        builder.addPersistedProperty("printPending", RealmFieldType.BOOLEAN, !Property.PRIMARY_KEY, !Property.INDEXED, Property.REQUIRED);
        builder.addPersistedProperty("boardingTime", RealmFieldType.STRING, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        // The built schema is kept in expectedObjectSchemaInfo; this method runs once, from that
        // static initializer.
        return builder.build();
    }

    /**
     * Returns the single shared schema description created when the class loaded.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Creates a fresh PassengerColumnInfo resolved against the given schema; accessors depend on
     * the indices it looks up.
     */
    public static PassengerColumnInfo createColumnInfo(OsSchemaInfo osSchemaInfo) {
        return new PassengerColumnInfo(osSchemaInfo);
    }

    /**
     * Returns the unmodifiable list of the 24 property names in schema order.
     */
    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Creates or updates a managed Passenger from a JSONObject. With update set, an existing row
     * with the same id is reused; otherwise a new row is created with the id from JSON. Only keys
     * present in the JSON are applied, so absent keys leave the row unchanged on update.
     */
    @SuppressWarnings("cast")
    public static Passenger createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
            throws JSONException {
        // An empty exclude list means no property is skipped when createObjectInternal builds a
        // new row.
        final List<String> excludeFields = Collections.<String> emptyList();
        PassengerRealmProxy obj = null;
        // In update mode the id is looked up first; if that finds no row, obj stays null and the
        // object is created below as if update were false.
        if (update) {
            Table table = realm.getTable(Passenger.class);
            PassengerColumnInfo columnInfo = (PassengerColumnInfo) realm.getSchema().getColumnInfo(Passenger.class);
            long pkColumnIndex = columnInfo.idIndex;
            long rowIndex = Table.NO_MATCH;
            // JSONObject.isNull is true for both an explicit null and a missing key, so JSON
            // without "id" searches for a row whose id is null.
            if (json.isNull("id")) {
                rowIndex = table.findFirstNull(pkColumnIndex);
            } else {
                rowIndex = table.findFirstLong(pkColumnIndex, json.getLong("id"));
            }
            // On a match, the proxy constructor picks up this row through the object context that
            // the next line sets.
            if (rowIndex != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    // false disables default values, so any setter call made during construction
                    // cannot overwrite fields of the existing row.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(Passenger.class), false, Collections.<String> emptyList());
                    obj = new PassengerRealmProxy();
                } finally {
                    // Clearing in finally keeps this row from leaking into the next proxy
                    // constructed from the context, even if construction throws.
                    objectContext.clear();
                }
            }
        }
        // Reached when update is false or no row with this id exists yet.
        if (obj == null) {
            // Without an "id" key there is no primary key to create the row with, so the call
            // stops here; for example {"name":"A"} throws.
            if (!json.has("id")) {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            }
            // A JSON null id creates the row with a null primary key, which the nullable id column
            // allows.
            if (json.isNull("id")) {
                obj = (PassengerRealmProxy) realm.createObjectInternal(Passenger.class, null, true, excludeFields);
            } else {
                obj = (PassengerRealmProxy) realm.createObjectInternal(Passenger.class, json.getLong("id"), true, excludeFields);
            }
        }

        // From here on every write goes to the managed row, because obj is a proxy bound to it.
        final PassengerRealmProxyInterface objProxy = (PassengerRealmProxyInterface) obj;
        // Each property follows one rule: an absent key is left alone, a JSON null clears the
        // cell, and any other value is converted with the matching JSONObject getter and written.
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
        if (json.has("code")) {
            if (json.isNull("code")) {
                objProxy.realmSet$code(null);
            } else {
                objProxy.realmSet$code((String) json.getString("code"));
            }
        }
        if (json.has("origin")) {
            if (json.isNull("origin")) {
                objProxy.realmSet$origin(null);
            } else {
                objProxy.realmSet$origin((long) json.getLong("origin"));
            }
        }
        if (json.has("destination")) {
            if (json.isNull("destination")) {
                objProxy.realmSet$destination(null);
            } else {
                objProxy.realmSet$destination((long) json.getLong("destination"));
            }
        }
        if (json.has("boardingDateTimeString")) {
            if (json.isNull("boardingDateTimeString")) {
                objProxy.realmSet$boardingDateTimeString(null);
            } else {
                objProxy.realmSet$boardingDateTimeString((String) json.getString("boardingDateTimeString"));
            }
        }
        if (json.has("quickEntry")) {
            if (json.isNull("quickEntry")) {
                objProxy.realmSet$quickEntry(null);
            } else {
                objProxy.realmSet$quickEntry((String) json.getString("quickEntry"));
            }
        }
        if (json.has("whoBoardedId")) {
            if (json.isNull("whoBoardedId")) {
                objProxy.realmSet$whoBoardedId(null);
            } else {
                objProxy.realmSet$whoBoardedId((long) json.getLong("whoBoardedId"));
            }
        }
        // cancelled is required, so {"cancelled":null} throws. Properties written before this
        // point stay written, because no rollback happens here.
        if (json.has("cancelled")) {
            if (json.isNull("cancelled")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'cancelled' to null.");
            } else {
                objProxy.realmSet$cancelled((boolean) json.getBoolean("cancelled"));
            }
        }
        if (json.has("changed")) {
            if (json.isNull("changed")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'changed' to null.");
            } else {
                objProxy.realmSet$changed((boolean) json.getBoolean("changed"));
            }
        }
        if (json.has("boarded")) {
            if (json.isNull("boarded")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'boarded' to null.");
            } else {
                objProxy.realmSet$boarded((boolean) json.getBoolean("boarded"));
            }
        }
        if (json.has("transmittedBoarded")) {
            if (json.isNull("transmittedBoarded")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'transmittedBoarded' to null.");
            } else {
                objProxy.realmSet$transmittedBoarded((boolean) json.getBoolean("transmittedBoarded"));
            }
        }
        if (json.has("departureDateTime")) {
            if (json.isNull("departureDateTime")) {
                objProxy.realmSet$departureDateTime(null);
            } else {
                objProxy.realmSet$departureDateTime((String) json.getString("departureDateTime"));
            }
        }
        if (json.has("serviceTravelId")) {
            if (json.isNull("serviceTravelId")) {
                objProxy.realmSet$serviceTravelId(null);
            } else {
                objProxy.realmSet$serviceTravelId((long) json.getLong("serviceTravelId"));
            }
        }
        if (json.has("seatNumber")) {
            if (json.isNull("seatNumber")) {
                objProxy.realmSet$seatNumber(null);
            } else {
                // getInt converts the JSON value to an int before it is boxed into the Integer
                // setter; {"seatNumber":12} stores 12.
                objProxy.realmSet$seatNumber((int) json.getInt("seatNumber"));
            }
        }
        if (json.has("ticketTypeId")) {
            if (json.isNull("ticketTypeId")) {
                objProxy.realmSet$ticketTypeId(null);
            } else {
                objProxy.realmSet$ticketTypeId((long) json.getLong("ticketTypeId"));
            }
        }
        if (json.has("ticketType")) {
            if (json.isNull("ticketType")) {
                objProxy.realmSet$ticketType(null);
            } else {
                objProxy.realmSet$ticketType((String) json.getString("ticketType"));
            }
        }
        if (json.has("ticketValue")) {
            if (json.isNull("ticketValue")) {
                objProxy.realmSet$ticketValue(null);
            } else {
                // getDouble accepts numbers and numeric strings, so both 35.5 and "35.5" store
                // 35.5.
                objProxy.realmSet$ticketValue((double) json.getDouble("ticketValue"));
            }
        }
        if (json.has("serieFiscal")) {
            if (json.isNull("serieFiscal")) {
                objProxy.realmSet$serieFiscal(null);
            } else {
                objProxy.realmSet$serieFiscal((String) json.getString("serieFiscal"));
            }
        }
        if (json.has("numberFiscal")) {
            if (json.isNull("numberFiscal")) {
                objProxy.realmSet$numberFiscal(null);
            } else {
                objProxy.realmSet$numberFiscal((long) json.getLong("numberFiscal"));
            }
        }
        if (json.has("isMarked")) {
            if (json.isNull("isMarked")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'isMarked' to null.");
            } else {
                objProxy.realmSet$isMarked((boolean) json.getBoolean("isMarked"));
            }
        }
        if (json.has("printPending")) {
            if (json.isNull("printPending")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'printPending' to null.");
            } else {
                objProxy.realmSet$printPending((boolean) json.getBoolean("printPending"));
            }
        }
        if (json.has("boardingTime")) {
            if (json.isNull("boardingTime")) {
                objProxy.realmSet$boardingTime(null);
            } else {
                objProxy.realmSet$boardingTime((String) json.getString("boardingTime"));
            }
        }
        // Returns the managed proxy, whether it was found or newly created.
        return obj;
    }

    /**
     * Reads one JSON object from a stream into a new unmanaged Passenger, then copies it into the
     * realm with copyToRealm. Unlike the JSONObject path it never updates an existing row, and the
     * reader is left positioned after the object.
     */
    @SuppressWarnings("cast")
    public static Passenger createUsingJsonStream(Realm realm, JsonReader reader)
            throws IOException {
        // A plain Passenger, not a proxy, so the realmSet$ calls below go to the unmanaged class
        // and nothing touches the database until the final copy.
        Passenger obj = new Passenger();
        final PassengerRealmProxyInterface objProxy = (PassengerRealmProxyInterface) obj;
        // Set when an "id" key is seen, including "id":null; checked only after the whole object
        // has been read.
        boolean jsonHasPrimaryKey = false;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("id")) {
                // Each known key peeks first: a NULL token is consumed with skipValue and mapped
                // to null, because nextLong or nextString would fail on it.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$id((long) reader.nextLong());
                } else {
                    // The null token must be consumed before the setter call; otherwise the next
                    // nextName call would find a value where it expects a name.
                    reader.skipValue();
                    objProxy.realmSet$id(null);
                }
                // A null id still counts as present, so {"id":null} is accepted and later copied
                // with a null primary key.
                jsonHasPrimaryKey = true;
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
            } else if (name.equals("code")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$code((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$code(null);
                }
            } else if (name.equals("origin")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$origin((long) reader.nextLong());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$origin(null);
                }
            } else if (name.equals("destination")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$destination((long) reader.nextLong());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$destination(null);
                }
            } else if (name.equals("boardingDateTimeString")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$boardingDateTimeString((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$boardingDateTimeString(null);
                }
            } else if (name.equals("quickEntry")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$quickEntry((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$quickEntry(null);
                }
            } else if (name.equals("whoBoardedId")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$whoBoardedId((long) reader.nextLong());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$whoBoardedId(null);
                }
            } else if (name.equals("cancelled")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$cancelled((boolean) reader.nextBoolean());
                } else {
                    // The null is consumed before throwing, but the exception still ends parsing
                    // and nothing is copied into the realm.
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'cancelled' to null.");
                }
            } else if (name.equals("changed")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$changed((boolean) reader.nextBoolean());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'changed' to null.");
                }
            } else if (name.equals("boarded")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$boarded((boolean) reader.nextBoolean());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'boarded' to null.");
                }
            } else if (name.equals("transmittedBoarded")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$transmittedBoarded((boolean) reader.nextBoolean());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'transmittedBoarded' to null.");
                }
            } else if (name.equals("departureDateTime")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$departureDateTime((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$departureDateTime(null);
                }
            } else if (name.equals("serviceTravelId")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$serviceTravelId((long) reader.nextLong());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$serviceTravelId(null);
                }
            } else if (name.equals("seatNumber")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$seatNumber((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$seatNumber(null);
                }
            } else if (name.equals("ticketTypeId")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$ticketTypeId((long) reader.nextLong());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$ticketTypeId(null);
                }
            } else if (name.equals("ticketType")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$ticketType((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$ticketType(null);
                }
            } else if (name.equals("ticketValue")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$ticketValue((double) reader.nextDouble());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$ticketValue(null);
                }
            } else if (name.equals("serieFiscal")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$serieFiscal((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$serieFiscal(null);
                }
            } else if (name.equals("numberFiscal")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$numberFiscal((long) reader.nextLong());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$numberFiscal(null);
                }
            } else if (name.equals("isMarked")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$isMarked((boolean) reader.nextBoolean());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'isMarked' to null.");
                }
            } else if (name.equals("printPending")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$printPending((boolean) reader.nextBoolean());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'printPending' to null.");
                }
            } else if (name.equals("boardingTime")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$boardingTime((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$boardingTime(null);
                }
            } else {
                // Unknown keys are skipped whole, including nested objects or arrays, so
                // {"id":7,"extra":{"a":1}} reads only id.
                reader.skipValue();
            }
        }
        // Consumes the closing brace; the reader then sits just past this object.
        reader.endObject();
        // The id check waits until the end so the primary key may appear anywhere in the object;
        // {"name":"A"} throws only after the whole object has been read.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
        }
        // The unmanaged object becomes a new row here; the returned value is the managed copy, not
        // obj.
        return realm.copyToRealm(obj);
    }

    /**
     * Returns a managed Passenger for object. Objects already managed by this realm come back
     * unchanged; otherwise, with update set, an existing row with the same id is refreshed via
     * update(), and if none exists a new row is created via copy(). The cache maps source objects
     * to their managed results within one call tree.
     */
    public static Passenger copyOrUpdate(Realm realm, Passenger object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            // A proxy with a realm is already managed somewhere; unmanaged objects and proxies
            // without a realm skip these checks.
            if (proxy.realmGet$proxyState().getRealm$realm() != null) {
                BaseRealm otherRealm = ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm();
                // Objects managed on a different thread are rejected before any data is read from
                // them.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // Same realm file on the same thread: the object is already in this realm, so it
                // is returned without copying.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // A source already handled in this call tree returns its earlier managed result, so
        // repeated references map to one row.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (Passenger) cachedRealmObject;
        }

        Passenger realmObject = null;
        // canUpdate starts as the caller's request and is turned off when no row with the id
        // exists, which sends the call to copy().
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(Passenger.class);
            PassengerColumnInfo columnInfo = (PassengerColumnInfo) realm.getSchema().getColumnInfo(Passenger.class);
            long pkColumnIndex = columnInfo.idIndex;
            Number value = ((PassengerRealmProxyInterface) object).realmGet$id();
            long rowIndex = Table.NO_MATCH;
            // A null id is looked up with findFirstNull, since a null key cannot be passed to
            // findFirstLong.
            if (value == null) {
                rowIndex = table.findFirstNull(pkColumnIndex);
            } else {
                // The getter's Long is unboxed for findFirstLong; this branch runs only when it is
                // non-null.
                rowIndex = table.findFirstLong(pkColumnIndex, ((PassengerRealmProxyInterface) object).realmGet$id());
            }
            // No existing row, so the object cannot be updated and falls through to copy() to
            // create one.
            if (rowIndex == Table.NO_MATCH) {
                canUpdate = false;
            } else {
                try {
                    // As in the JSON path, the found row is placed in the object context with
                    // defaults disabled, so the new proxy binds to it.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(Passenger.class), false, Collections.<String> emptyList());
                    realmObject = new PassengerRealmProxy();
                    // The managed proxy is cached before update() copies fields, so later lookups
                    // for the same source find this row.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    // The context is cleared even if proxy construction throws, so no later
                    // construction picks up this row.
                    objectContext.clear();
                }
            }
        }

        // update() overwrites the existing row's fields; copy() creates a new row and receives the
        // original update flag.
        return (canUpdate) ? update(realm, realmObject, object, cache) : copy(realm, object, update, cache);
    }

    /**
     * Creates a new managed row keyed by newObject's id and copies every other field into it. The
     * caller must already know no row with that id exists, since createObjectInternal is asked to
     * create, not look up.
     */
    public static Passenger copy(Realm realm, Passenger newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // Returns the earlier managed copy if this source was already copied in the same call
        // tree.
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (Passenger) cachedRealmObject;
        }

        // The id is passed at creation because realmSet$id on a managed proxy throws after
        // construction; false disables default values so construction-time writes do not reach the
        // new row.
        Passenger realmObject = realm.createObjectInternal(Passenger.class, ((PassengerRealmProxyInterface) newObject).realmGet$id(), false, Collections.<String>emptyList());
        // Cached before the fields are copied, so a repeated reference to newObject during the
        // copy resolves to this row rather than creating another.
        cache.put(newObject, (RealmObjectProxy) realmObject);

        final PassengerRealmProxyInterface realmObjectSource = (PassengerRealmProxyInterface) newObject;
        final PassengerRealmProxyInterface realmObjectCopy = (PassengerRealmProxyInterface) realmObject;

        // id is not in this list: it was fixed when the row was created. Every other property is
        // copied through the proxy setters, so each write checks the realm's validity.
        realmObjectCopy.realmSet$name(realmObjectSource.realmGet$name());
        realmObjectCopy.realmSet$document(realmObjectSource.realmGet$document());
        realmObjectCopy.realmSet$code(realmObjectSource.realmGet$code());
        realmObjectCopy.realmSet$origin(realmObjectSource.realmGet$origin());
        realmObjectCopy.realmSet$destination(realmObjectSource.realmGet$destination());
        realmObjectCopy.realmSet$boardingDateTimeString(realmObjectSource.realmGet$boardingDateTimeString());
        realmObjectCopy.realmSet$quickEntry(realmObjectSource.realmGet$quickEntry());
        realmObjectCopy.realmSet$whoBoardedId(realmObjectSource.realmGet$whoBoardedId());
        // Booleans are copied as primitives; an unmanaged source yields its own field value and a
        // managed one reads the required column.
        realmObjectCopy.realmSet$cancelled(realmObjectSource.realmGet$cancelled());
        realmObjectCopy.realmSet$changed(realmObjectSource.realmGet$changed());
        realmObjectCopy.realmSet$boarded(realmObjectSource.realmGet$boarded());
        realmObjectCopy.realmSet$transmittedBoarded(realmObjectSource.realmGet$transmittedBoarded());
        realmObjectCopy.realmSet$departureDateTime(realmObjectSource.realmGet$departureDateTime());
        realmObjectCopy.realmSet$serviceTravelId(realmObjectSource.realmGet$serviceTravelId());
        realmObjectCopy.realmSet$seatNumber(realmObjectSource.realmGet$seatNumber());
        realmObjectCopy.realmSet$ticketTypeId(realmObjectSource.realmGet$ticketTypeId());
        realmObjectCopy.realmSet$ticketType(realmObjectSource.realmGet$ticketType());
        realmObjectCopy.realmSet$ticketValue(realmObjectSource.realmGet$ticketValue());
        realmObjectCopy.realmSet$serieFiscal(realmObjectSource.realmGet$serieFiscal());
        realmObjectCopy.realmSet$numberFiscal(realmObjectSource.realmGet$numberFiscal());
        realmObjectCopy.realmSet$isMarked(realmObjectSource.realmGet$isMarked());
        realmObjectCopy.realmSet$printPending(realmObjectSource.realmGet$printPending());
        realmObjectCopy.realmSet$boardingTime(realmObjectSource.realmGet$boardingTime());

        return realmObject;
    }

    /**
     * Inserts one object as a new row through the native table calls, without creating a managed
     * proxy, and returns the row index. A row that already has the same id is not overwritten; the
     * duplicate-primary-key path is taken instead.
     */
    public static long insert(Realm realm, Passenger object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            // An object already managed by a realm at the same path is not inserted again; its
            // current row index is returned.
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getIndex();
            }
        }
        Table table = realm.getTable(Passenger.class);
        // The native table pointer lets the following calls write cells directly instead of going
        // through Row objects.
        long tableNativePtr = table.getNativePtr();
        PassengerColumnInfo columnInfo = (PassengerColumnInfo) realm.getSchema().getColumnInfo(Passenger.class);
        long pkColumnIndex = columnInfo.idIndex;
        Number value = ((PassengerRealmProxyInterface) object).realmGet$id();
        long rowIndex = Table.NO_MATCH;
        // A null id matches only a row whose id cell is null.
        if (value == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((PassengerRealmProxyInterface) object).realmGet$id());
        }
        // Only when no row has this id is a row created, with the key set at creation.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((PassengerRealmProxyInterface) object).realmGet$id());
        } else {
            // An existing id is rejected here rather than updated; insertOrUpdate is the variant
            // that reuses the row.
            Table.throwDuplicatePrimaryKeyException(value);
        }
        // The cache records source object to row index so the batch insert can recognise objects
        // it has already handled.
        cache.put(object, rowIndex);
        String realmGet$name = ((PassengerRealmProxyInterface) object).realmGet$name();
        // Null values are simply not written: the row is new, so its cells are already empty and
        // an explicit setNull is unneeded. insertOrUpdate cannot skip them because it may be
        // rewriting an old row.
        if (realmGet$name != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nameIndex, rowIndex, realmGet$name, false);
        }
        String realmGet$document = ((PassengerRealmProxyInterface) object).realmGet$document();
        if (realmGet$document != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.documentIndex, rowIndex, realmGet$document, false);
        }
        String realmGet$code = ((PassengerRealmProxyInterface) object).realmGet$code();
        if (realmGet$code != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.codeIndex, rowIndex, realmGet$code, false);
        }
        Number realmGet$origin = ((PassengerRealmProxyInterface) object).realmGet$origin();
        if (realmGet$origin != null) {
            // longValue is taken from the Number returned by the getter; this runs only after the
            // null check.
            Table.nativeSetLong(tableNativePtr, columnInfo.originIndex, rowIndex, realmGet$origin.longValue(), false);
        }
        Number realmGet$destination = ((PassengerRealmProxyInterface) object).realmGet$destination();
        if (realmGet$destination != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.destinationIndex, rowIndex, realmGet$destination.longValue(), false);
        }
        String realmGet$boardingDateTimeString = ((PassengerRealmProxyInterface) object).realmGet$boardingDateTimeString();
        if (realmGet$boardingDateTimeString != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.boardingDateTimeStringIndex, rowIndex, realmGet$boardingDateTimeString, false);
        }
        String realmGet$quickEntry = ((PassengerRealmProxyInterface) object).realmGet$quickEntry();
        if (realmGet$quickEntry != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.quickEntryIndex, rowIndex, realmGet$quickEntry, false);
        }
        Number realmGet$whoBoardedId = ((PassengerRealmProxyInterface) object).realmGet$whoBoardedId();
        if (realmGet$whoBoardedId != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.whoBoardedIdIndex, rowIndex, realmGet$whoBoardedId.longValue(), false);
        }
        // Required boolean columns are written unconditionally, since the getter returns a
        // primitive and cannot be null.
        Table.nativeSetBoolean(tableNativePtr, columnInfo.cancelledIndex, rowIndex, ((PassengerRealmProxyInterface) object).realmGet$cancelled(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.changedIndex, rowIndex, ((PassengerRealmProxyInterface) object).realmGet$changed(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.boardedIndex, rowIndex, ((PassengerRealmProxyInterface) object).realmGet$boarded(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.transmittedBoardedIndex, rowIndex, ((PassengerRealmProxyInterface) object).realmGet$transmittedBoarded(), false);
        String realmGet$departureDateTime = ((PassengerRealmProxyInterface) object).realmGet$departureDateTime();
        if (realmGet$departureDateTime != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.departureDateTimeIndex, rowIndex, realmGet$departureDateTime, false);
        }
        Number realmGet$serviceTravelId = ((PassengerRealmProxyInterface) object).realmGet$serviceTravelId();
        if (realmGet$serviceTravelId != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.serviceTravelIdIndex, rowIndex, realmGet$serviceTravelId.longValue(), false);
        }
        Number realmGet$seatNumber = ((PassengerRealmProxyInterface) object).realmGet$seatNumber();
        if (realmGet$seatNumber != null) {
            // seatNumber comes back as an Integer, and longValue widens it for the long column; 12
            // is written as 12L.
            Table.nativeSetLong(tableNativePtr, columnInfo.seatNumberIndex, rowIndex, realmGet$seatNumber.longValue(), false);
        }
        Number realmGet$ticketTypeId = ((PassengerRealmProxyInterface) object).realmGet$ticketTypeId();
        if (realmGet$ticketTypeId != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.ticketTypeIdIndex, rowIndex, realmGet$ticketTypeId.longValue(), false);
        }
        String realmGet$ticketType = ((PassengerRealmProxyInterface) object).realmGet$ticketType();
        if (realmGet$ticketType != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.ticketTypeIndex, rowIndex, realmGet$ticketType, false);
        }
        Double realmGet$ticketValue = ((PassengerRealmProxyInterface) object).realmGet$ticketValue();
        if (realmGet$ticketValue != null) {
            // The Double is unboxed for the native double write, which happens only when it is
            // non-null.
            Table.nativeSetDouble(tableNativePtr, columnInfo.ticketValueIndex, rowIndex, realmGet$ticketValue, false);
        }
        String realmGet$serieFiscal = ((PassengerRealmProxyInterface) object).realmGet$serieFiscal();
        if (realmGet$serieFiscal != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.serieFiscalIndex, rowIndex, realmGet$serieFiscal, false);
        }
        Number realmGet$numberFiscal = ((PassengerRealmProxyInterface) object).realmGet$numberFiscal();
        if (realmGet$numberFiscal != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.numberFiscalIndex, rowIndex, realmGet$numberFiscal.longValue(), false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isMarkedIndex, rowIndex, ((PassengerRealmProxyInterface) object).realmGet$isMarked(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.printPendingIndex, rowIndex, ((PassengerRealmProxyInterface) object).realmGet$printPending(), false);
        String realmGet$boardingTime = ((PassengerRealmProxyInterface) object).realmGet$boardingTime();
        if (realmGet$boardingTime != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.boardingTimeIndex, rowIndex, realmGet$boardingTime, false);
        }
        // Returns the index of the row just created.
        return rowIndex;
    }

    /**
     * Batch form of insert: table, pointer and column info are fetched once, then each object is
     * written the same way as the single insert. The cache is shared across the loop, so an object
     * seen twice is written once.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(Passenger.class);
        long tableNativePtr = table.getNativePtr();
        PassengerColumnInfo columnInfo = (PassengerColumnInfo) realm.getSchema().getColumnInfo(Passenger.class);
        long pkColumnIndex = columnInfo.idIndex;
        Passenger object = null;
        while (objects.hasNext()) {
            object = (Passenger) objects.next();
            // Objects already present in the cache are skipped without any database access.
            if (!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy) {
                    RealmObjectProxy proxy = (RealmObjectProxy) object;
                    // An object managed by this realm's path is recorded with its existing row
                    // index and not inserted again.
                    if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        cache.put(object, proxy.realmGet$proxyState().getRow$realm().getIndex());
                        continue;
                    }
                }
                // From here the per-object logic matches the single insert: find by id, create on
                // no match, take the duplicate-key path on a match.
                Number value = ((PassengerRealmProxyInterface) object).realmGet$id();
                long rowIndex = Table.NO_MATCH;
                if (value == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
                } else {
                    rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((PassengerRealmProxyInterface) object).realmGet$id());
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((PassengerRealmProxyInterface) object).realmGet$id());
                } else {
                    Table.throwDuplicatePrimaryKeyException(value);
                }
                // Caching happens before the field writes, as in the single insert.
                cache.put(object, rowIndex);
                String realmGet$name = ((PassengerRealmProxyInterface) object).realmGet$name();
                if (realmGet$name != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.nameIndex, rowIndex, realmGet$name, false);
                }
                String realmGet$document = ((PassengerRealmProxyInterface) object).realmGet$document();
                if (realmGet$document != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.documentIndex, rowIndex, realmGet$document, false);
                }
                String realmGet$code = ((PassengerRealmProxyInterface) object).realmGet$code();
                if (realmGet$code != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.codeIndex, rowIndex, realmGet$code, false);
                }
                Number realmGet$origin = ((PassengerRealmProxyInterface) object).realmGet$origin();
                if (realmGet$origin != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.originIndex, rowIndex, realmGet$origin.longValue(), false);
                }
                Number realmGet$destination = ((PassengerRealmProxyInterface) object).realmGet$destination();
                if (realmGet$destination != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.destinationIndex, rowIndex, realmGet$destination.longValue(), false);
                }
                String realmGet$boardingDateTimeString = ((PassengerRealmProxyInterface) object).realmGet$boardingDateTimeString();
                if (realmGet$boardingDateTimeString != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.boardingDateTimeStringIndex, rowIndex, realmGet$boardingDateTimeString, false);
                }
                String realmGet$quickEntry = ((PassengerRealmProxyInterface) object).realmGet$quickEntry();
                if (realmGet$quickEntry != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.quickEntryIndex, rowIndex, realmGet$quickEntry, false);
                }
                Number realmGet$whoBoardedId = ((PassengerRealmProxyInterface) object).realmGet$whoBoardedId();
                if (realmGet$whoBoardedId != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.whoBoardedIdIndex, rowIndex, realmGet$whoBoardedId.longValue(), false);
                }
                Table.nativeSetBoolean(tableNativePtr, columnInfo.cancelledIndex, rowIndex, ((PassengerRealmProxyInterface) object).realmGet$cancelled(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.changedIndex, rowIndex, ((PassengerRealmProxyInterface) object).realmGet$changed(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.boardedIndex, rowIndex, ((PassengerRealmProxyInterface) object).realmGet$boarded(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.transmittedBoardedIndex, rowIndex, ((PassengerRealmProxyInterface) object).realmGet$transmittedBoarded(), false);
                String realmGet$departureDateTime = ((PassengerRealmProxyInterface) object).realmGet$departureDateTime();
                if (realmGet$departureDateTime != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.departureDateTimeIndex, rowIndex, realmGet$departureDateTime, false);
                }
                Number realmGet$serviceTravelId = ((PassengerRealmProxyInterface) object).realmGet$serviceTravelId();
                if (realmGet$serviceTravelId != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.serviceTravelIdIndex, rowIndex, realmGet$serviceTravelId.longValue(), false);
                }
                Number realmGet$seatNumber = ((PassengerRealmProxyInterface) object).realmGet$seatNumber();
                if (realmGet$seatNumber != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.seatNumberIndex, rowIndex, realmGet$seatNumber.longValue(), false);
                }
                Number realmGet$ticketTypeId = ((PassengerRealmProxyInterface) object).realmGet$ticketTypeId();
                if (realmGet$ticketTypeId != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.ticketTypeIdIndex, rowIndex, realmGet$ticketTypeId.longValue(), false);
                }
                String realmGet$ticketType = ((PassengerRealmProxyInterface) object).realmGet$ticketType();
                if (realmGet$ticketType != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.ticketTypeIndex, rowIndex, realmGet$ticketType, false);
                }
                Double realmGet$ticketValue = ((PassengerRealmProxyInterface) object).realmGet$ticketValue();
                if (realmGet$ticketValue != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo.ticketValueIndex, rowIndex, realmGet$ticketValue, false);
                }
                String realmGet$serieFiscal = ((PassengerRealmProxyInterface) object).realmGet$serieFiscal();
                if (realmGet$serieFiscal != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.serieFiscalIndex, rowIndex, realmGet$serieFiscal, false);
                }
                Number realmGet$numberFiscal = ((PassengerRealmProxyInterface) object).realmGet$numberFiscal();
                if (realmGet$numberFiscal != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.numberFiscalIndex, rowIndex, realmGet$numberFiscal.longValue(), false);
                }
                Table.nativeSetBoolean(tableNativePtr, columnInfo.isMarkedIndex, rowIndex, ((PassengerRealmProxyInterface) object).realmGet$isMarked(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.printPendingIndex, rowIndex, ((PassengerRealmProxyInterface) object).realmGet$printPending(), false);
                String realmGet$boardingTime = ((PassengerRealmProxyInterface) object).realmGet$boardingTime();
                if (realmGet$boardingTime != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.boardingTimeIndex, rowIndex, realmGet$boardingTime, false);
                }
            }
        }
    }

    /**
     * Writes one object into the row with the same id, creating that row when none exists, and
     * returns the row index. Unlike insert, an existing id is not an error, and every column is
     * rewritten.
     */
    public static long insertOrUpdate(Realm realm, Passenger object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            // An object already managed by a realm at this path returns its row index without
            // being rewritten.
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getIndex();
            }
        }
        Table table = realm.getTable(Passenger.class);
        long tableNativePtr = table.getNativePtr();
        PassengerColumnInfo columnInfo = (PassengerColumnInfo) realm.getSchema().getColumnInfo(Passenger.class);
        long pkColumnIndex = columnInfo.idIndex;
        Number value = ((PassengerRealmProxyInterface) object).realmGet$id();
        long rowIndex = Table.NO_MATCH;
        if (value == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((PassengerRealmProxyInterface) object).realmGet$id());
        }
        // A missing id creates a row; a found id reuses that row, so the field writes below
        // overwrite it.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((PassengerRealmProxyInterface) object).realmGet$id());
        }
        // Records the row for this source object, as in insert.
        cache.put(object, rowIndex);
        String realmGet$name = ((PassengerRealmProxyInterface) object).realmGet$name();
        if (realmGet$name != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nameIndex, rowIndex, realmGet$name, false);
        } else {
            // Null values are written as explicit nulls here because the row may already hold an
            // older value; insert can skip this since its row is always new.
            Table.nativeSetNull(tableNativePtr, columnInfo.nameIndex, rowIndex, false);
        }
        String realmGet$document = ((PassengerRealmProxyInterface) object).realmGet$document();
        if (realmGet$document != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.documentIndex, rowIndex, realmGet$document, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.documentIndex, rowIndex, false);
        }
        String realmGet$code = ((PassengerRealmProxyInterface) object).realmGet$code();
        if (realmGet$code != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.codeIndex, rowIndex, realmGet$code, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.codeIndex, rowIndex, false);
        }
        Number realmGet$origin = ((PassengerRealmProxyInterface) object).realmGet$origin();
        if (realmGet$origin != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.originIndex, rowIndex, realmGet$origin.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.originIndex, rowIndex, false);
        }
        Number realmGet$destination = ((PassengerRealmProxyInterface) object).realmGet$destination();
        if (realmGet$destination != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.destinationIndex, rowIndex, realmGet$destination.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.destinationIndex, rowIndex, false);
        }
        String realmGet$boardingDateTimeString = ((PassengerRealmProxyInterface) object).realmGet$boardingDateTimeString();
        if (realmGet$boardingDateTimeString != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.boardingDateTimeStringIndex, rowIndex, realmGet$boardingDateTimeString, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.boardingDateTimeStringIndex, rowIndex, false);
        }
        String realmGet$quickEntry = ((PassengerRealmProxyInterface) object).realmGet$quickEntry();
        if (realmGet$quickEntry != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.quickEntryIndex, rowIndex, realmGet$quickEntry, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.quickEntryIndex, rowIndex, false);
        }
        Number realmGet$whoBoardedId = ((PassengerRealmProxyInterface) object).realmGet$whoBoardedId();
        if (realmGet$whoBoardedId != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.whoBoardedIdIndex, rowIndex, realmGet$whoBoardedId.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.whoBoardedIdIndex, rowIndex, false);
        }
        // Required booleans are overwritten on every call, so a reused row always takes the
        // source's boolean values.
        Table.nativeSetBoolean(tableNativePtr, columnInfo.cancelledIndex, rowIndex, ((PassengerRealmProxyInterface) object).realmGet$cancelled(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.changedIndex, rowIndex, ((PassengerRealmProxyInterface) object).realmGet$changed(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.boardedIndex, rowIndex, ((PassengerRealmProxyInterface) object).realmGet$boarded(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.transmittedBoardedIndex, rowIndex, ((PassengerRealmProxyInterface) object).realmGet$transmittedBoarded(), false);
        String realmGet$departureDateTime = ((PassengerRealmProxyInterface) object).realmGet$departureDateTime();
        if (realmGet$departureDateTime != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.departureDateTimeIndex, rowIndex, realmGet$departureDateTime, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.departureDateTimeIndex, rowIndex, false);
        }
        Number realmGet$serviceTravelId = ((PassengerRealmProxyInterface) object).realmGet$serviceTravelId();
        if (realmGet$serviceTravelId != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.serviceTravelIdIndex, rowIndex, realmGet$serviceTravelId.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.serviceTravelIdIndex, rowIndex, false);
        }
        Number realmGet$seatNumber = ((PassengerRealmProxyInterface) object).realmGet$seatNumber();
        if (realmGet$seatNumber != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.seatNumberIndex, rowIndex, realmGet$seatNumber.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.seatNumberIndex, rowIndex, false);
        }
        Number realmGet$ticketTypeId = ((PassengerRealmProxyInterface) object).realmGet$ticketTypeId();
        if (realmGet$ticketTypeId != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.ticketTypeIdIndex, rowIndex, realmGet$ticketTypeId.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.ticketTypeIdIndex, rowIndex, false);
        }
        String realmGet$ticketType = ((PassengerRealmProxyInterface) object).realmGet$ticketType();
        if (realmGet$ticketType != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.ticketTypeIndex, rowIndex, realmGet$ticketType, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.ticketTypeIndex, rowIndex, false);
        }
        Double realmGet$ticketValue = ((PassengerRealmProxyInterface) object).realmGet$ticketValue();
        if (realmGet$ticketValue != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.ticketValueIndex, rowIndex, realmGet$ticketValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.ticketValueIndex, rowIndex, false);
        }
        String realmGet$serieFiscal = ((PassengerRealmProxyInterface) object).realmGet$serieFiscal();
        if (realmGet$serieFiscal != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.serieFiscalIndex, rowIndex, realmGet$serieFiscal, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.serieFiscalIndex, rowIndex, false);
        }
        Number realmGet$numberFiscal = ((PassengerRealmProxyInterface) object).realmGet$numberFiscal();
        if (realmGet$numberFiscal != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.numberFiscalIndex, rowIndex, realmGet$numberFiscal.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.numberFiscalIndex, rowIndex, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isMarkedIndex, rowIndex, ((PassengerRealmProxyInterface) object).realmGet$isMarked(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.printPendingIndex, rowIndex, ((PassengerRealmProxyInterface) object).realmGet$printPending(), false);
        String realmGet$boardingTime = ((PassengerRealmProxyInterface) object).realmGet$boardingTime();
        if (realmGet$boardingTime != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.boardingTimeIndex, rowIndex, realmGet$boardingTime, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.boardingTimeIndex, rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate: column info is fetched once and each object not already cached
     * gets a found or new row with every column rewritten.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(Passenger.class);
        long tableNativePtr = table.getNativePtr();
        PassengerColumnInfo columnInfo = (PassengerColumnInfo) realm.getSchema().getColumnInfo(Passenger.class);
        long pkColumnIndex = columnInfo.idIndex;
        Passenger object = null;
        while (objects.hasNext()) {
            object = (Passenger) objects.next();
            // A source already in the cache is skipped, so one source listed twice updates its row
            // once.
            if (!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy) {
                    RealmObjectProxy proxy = (RealmObjectProxy) object;
                    // Objects managed at this realm path keep their current row and are only
                    // recorded in the cache.
                    if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        cache.put(object, proxy.realmGet$proxyState().getRow$realm().getIndex());
                        continue;
                    }
                }
                long rowIndex = Table.NO_MATCH;
                Number primaryKeyValue = ((PassengerRealmProxyInterface) object).realmGet$id();
                if (primaryKeyValue == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
                } else {
                    rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((PassengerRealmProxyInterface) object).realmGet$id());
                }
                if (rowIndex == Table.NO_MATCH) {
                    // Only missing ids create rows; existing ones are reused without error.
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((PassengerRealmProxyInterface) object).realmGet$id());
                }
                cache.put(object, rowIndex);
                String realmGet$name = ((PassengerRealmProxyInterface) object).realmGet$name();
                if (realmGet$name != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.nameIndex, rowIndex, realmGet$name, false);
                } else {
                    // The explicit setNull clears values left from an earlier version of the row.
                    Table.nativeSetNull(tableNativePtr, columnInfo.nameIndex, rowIndex, false);
                }
                String realmGet$document = ((PassengerRealmProxyInterface) object).realmGet$document();
                if (realmGet$document != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.documentIndex, rowIndex, realmGet$document, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.documentIndex, rowIndex, false);
                }
                String realmGet$code = ((PassengerRealmProxyInterface) object).realmGet$code();
                if (realmGet$code != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.codeIndex, rowIndex, realmGet$code, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.codeIndex, rowIndex, false);
                }
                Number realmGet$origin = ((PassengerRealmProxyInterface) object).realmGet$origin();
                if (realmGet$origin != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.originIndex, rowIndex, realmGet$origin.longValue(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.originIndex, rowIndex, false);
                }
                Number realmGet$destination = ((PassengerRealmProxyInterface) object).realmGet$destination();
                if (realmGet$destination != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.destinationIndex, rowIndex, realmGet$destination.longValue(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.destinationIndex, rowIndex, false);
                }
                String realmGet$boardingDateTimeString = ((PassengerRealmProxyInterface) object).realmGet$boardingDateTimeString();
                if (realmGet$boardingDateTimeString != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.boardingDateTimeStringIndex, rowIndex, realmGet$boardingDateTimeString, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.boardingDateTimeStringIndex, rowIndex, false);
                }
                String realmGet$quickEntry = ((PassengerRealmProxyInterface) object).realmGet$quickEntry();
                if (realmGet$quickEntry != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.quickEntryIndex, rowIndex, realmGet$quickEntry, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.quickEntryIndex, rowIndex, false);
                }
                Number realmGet$whoBoardedId = ((PassengerRealmProxyInterface) object).realmGet$whoBoardedId();
                if (realmGet$whoBoardedId != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.whoBoardedIdIndex, rowIndex, realmGet$whoBoardedId.longValue(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.whoBoardedIdIndex, rowIndex, false);
                }
                // Boolean columns are rewritten for every object, as in the single-object
                // insertOrUpdate.
                Table.nativeSetBoolean(tableNativePtr, columnInfo.cancelledIndex, rowIndex, ((PassengerRealmProxyInterface) object).realmGet$cancelled(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.changedIndex, rowIndex, ((PassengerRealmProxyInterface) object).realmGet$changed(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.boardedIndex, rowIndex, ((PassengerRealmProxyInterface) object).realmGet$boarded(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.transmittedBoardedIndex, rowIndex, ((PassengerRealmProxyInterface) object).realmGet$transmittedBoarded(), false);
                String realmGet$departureDateTime = ((PassengerRealmProxyInterface) object).realmGet$departureDateTime();
                if (realmGet$departureDateTime != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.departureDateTimeIndex, rowIndex, realmGet$departureDateTime, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.departureDateTimeIndex, rowIndex, false);
                }
                Number realmGet$serviceTravelId = ((PassengerRealmProxyInterface) object).realmGet$serviceTravelId();
                if (realmGet$serviceTravelId != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.serviceTravelIdIndex, rowIndex, realmGet$serviceTravelId.longValue(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.serviceTravelIdIndex, rowIndex, false);
                }
                Number realmGet$seatNumber = ((PassengerRealmProxyInterface) object).realmGet$seatNumber();
                if (realmGet$seatNumber != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.seatNumberIndex, rowIndex, realmGet$seatNumber.longValue(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.seatNumberIndex, rowIndex, false);
                }
                Number realmGet$ticketTypeId = ((PassengerRealmProxyInterface) object).realmGet$ticketTypeId();
                if (realmGet$ticketTypeId != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.ticketTypeIdIndex, rowIndex, realmGet$ticketTypeId.longValue(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.ticketTypeIdIndex, rowIndex, false);
                }
                String realmGet$ticketType = ((PassengerRealmProxyInterface) object).realmGet$ticketType();
                if (realmGet$ticketType != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.ticketTypeIndex, rowIndex, realmGet$ticketType, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.ticketTypeIndex, rowIndex, false);
                }
                Double realmGet$ticketValue = ((PassengerRealmProxyInterface) object).realmGet$ticketValue();
                if (realmGet$ticketValue != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo.ticketValueIndex, rowIndex, realmGet$ticketValue, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.ticketValueIndex, rowIndex, false);
                }
                String realmGet$serieFiscal = ((PassengerRealmProxyInterface) object).realmGet$serieFiscal();
                if (realmGet$serieFiscal != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.serieFiscalIndex, rowIndex, realmGet$serieFiscal, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.serieFiscalIndex, rowIndex, false);
                }
                Number realmGet$numberFiscal = ((PassengerRealmProxyInterface) object).realmGet$numberFiscal();
                if (realmGet$numberFiscal != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.numberFiscalIndex, rowIndex, realmGet$numberFiscal.longValue(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.numberFiscalIndex, rowIndex, false);
                }
                Table.nativeSetBoolean(tableNativePtr, columnInfo.isMarkedIndex, rowIndex, ((PassengerRealmProxyInterface) object).realmGet$isMarked(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.printPendingIndex, rowIndex, ((PassengerRealmProxyInterface) object).realmGet$printPending(), false);
                String realmGet$boardingTime = ((PassengerRealmProxyInterface) object).realmGet$boardingTime();
                if (realmGet$boardingTime != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.boardingTimeIndex, rowIndex, realmGet$boardingTime, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.boardingTimeIndex, rowIndex, false);
                }
            }
        }
    }

    /**
     * Builds an unmanaged Passenger holding the current values of a managed one. currentDepth and
     * maxDepth bound the copy, and the cache maps each source to its copy together with the
     * smallest depth at which it has been filled.
     */
    public static Passenger createDetachedCopy(Passenger realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        // Past the depth limit, or for a null source, the result is null. With maxDepth 0, a call
        // at depth 0 copies and a call at depth 1 returns null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // A cache entry means this source was copied already during the same detach operation.
        CacheData<RealmModel> cachedObject = (CacheData) cache.get(realmObject);
        Passenger unmanagedObject;
        // First visit: a new unmanaged Passenger is cached with the current depth before its
        // fields are filled.
        if (cachedObject == null) {
            unmanagedObject = new Passenger();
            cache.put(realmObject, new CacheData(currentDepth, unmanagedObject));
        } else {
            // Already copied at this depth or shallower: the existing copy is returned as is.
            // Cached at depth 2 and seen again at depth 3, the depth-2 copy is reused.
            if (currentDepth >= cachedObject.minDepth) {
                return (Passenger) cachedObject.object;
            }
            // Seen at a shallower depth than before, so the same copy is filled again and its
            // minDepth lowered; cached at 2 and revisited at 1, the entry becomes 1.
            unmanagedObject = (Passenger) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        PassengerRealmProxyInterface unmanagedCopy = (PassengerRealmProxyInterface) unmanagedObject;
        PassengerRealmProxyInterface realmSource = (PassengerRealmProxyInterface) realmObject;
        // The copy is a plain Passenger, so this setter call goes to the unmanaged class rather
        // than to the primary-key setter above that throws.
        unmanagedCopy.realmSet$id(realmSource.realmGet$id());
        unmanagedCopy.realmSet$name(realmSource.realmGet$name());
        unmanagedCopy.realmSet$document(realmSource.realmGet$document());
        unmanagedCopy.realmSet$code(realmSource.realmGet$code());
        unmanagedCopy.realmSet$origin(realmSource.realmGet$origin());
        unmanagedCopy.realmSet$destination(realmSource.realmGet$destination());
        unmanagedCopy.realmSet$boardingDateTimeString(realmSource.realmGet$boardingDateTimeString());
        unmanagedCopy.realmSet$quickEntry(realmSource.realmGet$quickEntry());
        unmanagedCopy.realmSet$whoBoardedId(realmSource.realmGet$whoBoardedId());
        unmanagedCopy.realmSet$cancelled(realmSource.realmGet$cancelled());
        unmanagedCopy.realmSet$changed(realmSource.realmGet$changed());
        unmanagedCopy.realmSet$boarded(realmSource.realmGet$boarded());
        unmanagedCopy.realmSet$transmittedBoarded(realmSource.realmGet$transmittedBoarded());
        unmanagedCopy.realmSet$departureDateTime(realmSource.realmGet$departureDateTime());
        unmanagedCopy.realmSet$serviceTravelId(realmSource.realmGet$serviceTravelId());
        unmanagedCopy.realmSet$seatNumber(realmSource.realmGet$seatNumber());
        unmanagedCopy.realmSet$ticketTypeId(realmSource.realmGet$ticketTypeId());
        unmanagedCopy.realmSet$ticketType(realmSource.realmGet$ticketType());
        unmanagedCopy.realmSet$ticketValue(realmSource.realmGet$ticketValue());
        unmanagedCopy.realmSet$serieFiscal(realmSource.realmGet$serieFiscal());
        unmanagedCopy.realmSet$numberFiscal(realmSource.realmGet$numberFiscal());
        unmanagedCopy.realmSet$isMarked(realmSource.realmGet$isMarked());
        unmanagedCopy.realmSet$printPending(realmSource.realmGet$printPending());
        unmanagedCopy.realmSet$boardingTime(realmSource.realmGet$boardingTime());
        // Returns the unmanaged copy; later changes to it do not affect the database row.
        return unmanagedObject;
    }

    /**
     * Copies every field except id from newObject into the already managed realmObject and returns
     * it. copyOrUpdate calls it after finding the row by the same id, so the key needs no change.
     */
    static Passenger update(Realm realm, Passenger realmObject, Passenger newObject, Map<RealmModel, RealmObjectProxy> cache) {
        PassengerRealmProxyInterface realmObjectTarget = (PassengerRealmProxyInterface) realmObject;
        PassengerRealmProxyInterface realmObjectSource = (PassengerRealmProxyInterface) newObject;
        // Writes go through the proxy setters, so each one checks validity and null values clear
        // the nullable columns.
        realmObjectTarget.realmSet$name(realmObjectSource.realmGet$name());
        realmObjectTarget.realmSet$document(realmObjectSource.realmGet$document());
        realmObjectTarget.realmSet$code(realmObjectSource.realmGet$code());
        realmObjectTarget.realmSet$origin(realmObjectSource.realmGet$origin());
        realmObjectTarget.realmSet$destination(realmObjectSource.realmGet$destination());
        realmObjectTarget.realmSet$boardingDateTimeString(realmObjectSource.realmGet$boardingDateTimeString());
        realmObjectTarget.realmSet$quickEntry(realmObjectSource.realmGet$quickEntry());
        realmObjectTarget.realmSet$whoBoardedId(realmObjectSource.realmGet$whoBoardedId());
        // Required booleans are copied from the source's primitive values, so the target always
        // ends up with the source's booleans.
        realmObjectTarget.realmSet$cancelled(realmObjectSource.realmGet$cancelled());
        realmObjectTarget.realmSet$changed(realmObjectSource.realmGet$changed());
        realmObjectTarget.realmSet$boarded(realmObjectSource.realmGet$boarded());
        realmObjectTarget.realmSet$transmittedBoarded(realmObjectSource.realmGet$transmittedBoarded());
        realmObjectTarget.realmSet$departureDateTime(realmObjectSource.realmGet$departureDateTime());
        realmObjectTarget.realmSet$serviceTravelId(realmObjectSource.realmGet$serviceTravelId());
        realmObjectTarget.realmSet$seatNumber(realmObjectSource.realmGet$seatNumber());
        realmObjectTarget.realmSet$ticketTypeId(realmObjectSource.realmGet$ticketTypeId());
        realmObjectTarget.realmSet$ticketType(realmObjectSource.realmGet$ticketType());
        realmObjectTarget.realmSet$ticketValue(realmObjectSource.realmGet$ticketValue());
        realmObjectTarget.realmSet$serieFiscal(realmObjectSource.realmGet$serieFiscal());
        realmObjectTarget.realmSet$numberFiscal(realmObjectSource.realmGet$numberFiscal());
        realmObjectTarget.realmSet$isMarked(realmObjectSource.realmGet$isMarked());
        realmObjectTarget.realmSet$printPending(realmObjectSource.realmGet$printPending());
        realmObjectTarget.realmSet$boardingTime(realmObjectSource.realmGet$boardingTime());
        return realmObject;
    }

    /**
     * Text form of a managed Passenger listing all 24 properties in schema order, with null values
     * printed as "null".
     */
    @Override
    public String toString() {
        // An invalid object returns a fixed string before any getter runs, since the getters call
        // checkIfValid and would fail.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // Result shape, for id 7 and name "Ana" with everything else null or false: Passenger =
        // proxy[{id:7},{name:Ana},{document:null},...,{cancelled:false},...,{boardingTime:null}].
        StringBuilder stringBuilder = new StringBuilder("Passenger = proxy[");
        stringBuilder.append("{id:");
        // Each getter is called twice, once for the null test and once for the value, so every
        // property is read from the row twice.
        stringBuilder.append(realmGet$id() != null ? realmGet$id() : "null");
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
        stringBuilder.append("{code:");
        stringBuilder.append(realmGet$code() != null ? realmGet$code() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{origin:");
        stringBuilder.append(realmGet$origin() != null ? realmGet$origin() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{destination:");
        stringBuilder.append(realmGet$destination() != null ? realmGet$destination() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{boardingDateTimeString:");
        stringBuilder.append(realmGet$boardingDateTimeString() != null ? realmGet$boardingDateTimeString() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{quickEntry:");
        stringBuilder.append(realmGet$quickEntry() != null ? realmGet$quickEntry() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{whoBoardedId:");
        stringBuilder.append(realmGet$whoBoardedId() != null ? realmGet$whoBoardedId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{cancelled:");
        // Booleans are appended directly; the required column cannot be null.
        stringBuilder.append(realmGet$cancelled());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{changed:");
        stringBuilder.append(realmGet$changed());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{boarded:");
        stringBuilder.append(realmGet$boarded());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{transmittedBoarded:");
        stringBuilder.append(realmGet$transmittedBoarded());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{departureDateTime:");
        stringBuilder.append(realmGet$departureDateTime() != null ? realmGet$departureDateTime() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{serviceTravelId:");
        stringBuilder.append(realmGet$serviceTravelId() != null ? realmGet$serviceTravelId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{seatNumber:");
        stringBuilder.append(realmGet$seatNumber() != null ? realmGet$seatNumber() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{ticketTypeId:");
        stringBuilder.append(realmGet$ticketTypeId() != null ? realmGet$ticketTypeId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{ticketType:");
        stringBuilder.append(realmGet$ticketType() != null ? realmGet$ticketType() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{ticketValue:");
        stringBuilder.append(realmGet$ticketValue() != null ? realmGet$ticketValue() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{serieFiscal:");
        stringBuilder.append(realmGet$serieFiscal() != null ? realmGet$serieFiscal() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{numberFiscal:");
        stringBuilder.append(realmGet$numberFiscal() != null ? realmGet$numberFiscal() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isMarked:");
        stringBuilder.append(realmGet$isMarked());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{printPending:");
        stringBuilder.append(realmGet$printPending());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{boardingTime:");
        stringBuilder.append(realmGet$boardingTime() != null ? realmGet$boardingTime() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Exposes the proxy state that the static helpers read to find this object's realm and row
     * index.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Hashes the realm path, table name and row index, the same three values equals compares, so
     * equal proxies always get equal hash codes.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        // Standard 17/31 combination; a null path or table name contributes 0 instead of failing.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit row index into an int by XORing its halves: row 5 adds 5, and row
        // 4294967297 (high half 1, low half 1) adds 0.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when they point at the same row: same realm path, same table name,
     * same row index. Field values are never compared.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass must match exactly, so an unmanaged Passenger is never equal to a proxy, even
        // with identical values.
        if (o == null || getClass() != o.getClass()) return false;

        PassengerRealmProxy aPassenger = (PassengerRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aPassenger.proxyState.getRealm$realm().getPath();
        // Paths compare with a null-safe test: two null paths count as equal, one null and one set
        // path do not.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aPassenger.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // The row index decides last; two proxies on the same table at rows 3 and 4 are not equal.
        if (proxyState.getRow$realm().getIndex() != aPassenger.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }

    /**
     * Returns the class name used as the schema and table name for Passenger; it must match the
     * name in the column info constructor and the schema builder.
     */
    public static String getSimpleClassName() {
        return "Passenger";
    }
}
