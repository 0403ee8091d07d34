/*
 * Maps the AppSettings model onto one row of the "AppSettings" table in a Realm database, so that
 * reads and writes on a managed instance go straight to stored columns instead of Java fields. A
 * nested ColumnInfo holds one column index per persisted field. Every accessor pairs that index
 * with the row held in the proxy's ProxyState, after checking that the owning Realm is still
 * valid. Static helpers load data from JSON objects and JSON streams, copy unmanaged objects into
 * the Realm (optionally updating the row that has the same primary key), bulk-insert through
 * native table calls, and build detached unmanaged copies. The single link field, printerDevice,
 * is passed to PrinterDeviceRealmProxy at every step, so the linked object is stored first and its
 * result is reused through the shared cache map.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import br.com.fenrelix.guichedriver.model.AppSettings;
import br.com.fenrelix.guichedriver.shared.model.PrinterDevice;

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
 * An instance is usable only after realm$injectObjectContext has bound it to a Realm, a row and a
 * column map. Every accessor dereferences proxyState and columnInfo, so those two fields must be
 * set before any getter, setter, equals or hashCode runs.
 */
public class AppSettingsRealmProxy extends AppSettings
    implements RealmObjectProxy, AppSettingsRealmProxyInterface {

    /**
     * Holds one native column index per persisted field, resolved by name against the schema of
     * the opened Realm. Accessors then use plain long indexes and never look a column up by name
     * at runtime. The indexes depend on the actual file layout, which is why they are resolved
     * here and not fixed as constants.
     */
    static final class AppSettingsColumnInfo extends ColumnInfo {
        long idIndex;
        long deviceAuthenticationAccessTokenIndex;
        long deviceAuthenticationRefreshTokenIndex;
        long printerDeviceIndex;
        long printerModelIndex;
        long currentLoggedUserIdIndex;
        long lastSelectedOriginIdIndex;
        long lastSelectedDestinationIdIndex;
        long urlBaseIndex;
        long locationEnabledIndex;
        long usersLastUpdatedMd5Index;
        long hardwareActivationCodeIndex;

        AppSettingsColumnInfo(OsSchemaInfo schemaInfo) {
            // The 12 is the number of columns this info describes and matches the twelve
            // addColumnDetails calls below. Adding a persisted field means raising this count and
            // adding matching lines here, in copy, in FIELD_NAMES and in
            // createExpectedObjectSchemaInfo.
            super(12);
            // Every lookup below uses the object schema registered under "AppSettings", the same
            // class name that the schema builder and getSimpleClassName use.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("AppSettings");
            this.idIndex = addColumnDetails("id", objectSchemaInfo);
            this.deviceAuthenticationAccessTokenIndex = addColumnDetails("deviceAuthenticationAccessToken", objectSchemaInfo);
            this.deviceAuthenticationRefreshTokenIndex = addColumnDetails("deviceAuthenticationRefreshToken", objectSchemaInfo);
            this.printerDeviceIndex = addColumnDetails("printerDevice", objectSchemaInfo);
            this.printerModelIndex = addColumnDetails("printerModel", objectSchemaInfo);
            this.currentLoggedUserIdIndex = addColumnDetails("currentLoggedUserId", objectSchemaInfo);
            this.lastSelectedOriginIdIndex = addColumnDetails("lastSelectedOriginId", objectSchemaInfo);
            this.lastSelectedDestinationIdIndex = addColumnDetails("lastSelectedDestinationId", objectSchemaInfo);
            this.urlBaseIndex = addColumnDetails("urlBase", objectSchemaInfo);
            this.locationEnabledIndex = addColumnDetails("locationEnabled", objectSchemaInfo);
            this.usersLastUpdatedMd5Index = addColumnDetails("usersLastUpdatedMd5", objectSchemaInfo);
            this.hardwareActivationCodeIndex = addColumnDetails("hardwareActivationCode", objectSchemaInfo);
        }

        /**
         * Copy constructor reached through copy(boolean). The superclass records the mutability
         * flag, and the two-argument copy then moves every index across from src.
         */
        AppSettingsColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        /**
         * Produces a separate info object with the same indexes, so one copy can be adjusted
         * without touching the other, depending on the mutability flag handed to the superclass.
         */
        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new AppSettingsColumnInfo(this, mutable);
        }

        /**
         * Both arguments must really be AppSettingsColumnInfo, or the casts throw
         * ClassCastException. Every index field has to be listed here. An omitted field keeps its
         * default of 0 in the copy, and its accessor would then address column 0 instead of its
         * own.
         */
        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final AppSettingsColumnInfo src = (AppSettingsColumnInfo) rawSrc;
            final AppSettingsColumnInfo dst = (AppSettingsColumnInfo) rawDst;
            dst.idIndex = src.idIndex;
            dst.deviceAuthenticationAccessTokenIndex = src.deviceAuthenticationAccessTokenIndex;
            dst.deviceAuthenticationRefreshTokenIndex = src.deviceAuthenticationRefreshTokenIndex;
            dst.printerDeviceIndex = src.printerDeviceIndex;
            dst.printerModelIndex = src.printerModelIndex;
            dst.currentLoggedUserIdIndex = src.currentLoggedUserIdIndex;
            dst.lastSelectedOriginIdIndex = src.lastSelectedOriginIdIndex;
            dst.lastSelectedDestinationIdIndex = src.lastSelectedDestinationIdIndex;
            dst.urlBaseIndex = src.urlBaseIndex;
            dst.locationEnabledIndex = src.locationEnabledIndex;
            dst.usersLastUpdatedMd5Index = src.usersLastUpdatedMd5Index;
            dst.hardwareActivationCodeIndex = src.hardwareActivationCodeIndex;
        }
    }

    /**
     * Built once when the class loads and shared afterwards. getExpectedObjectSchemaInfo returns
     * this same instance on every call.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();
    /**
     * Lists the persisted field names in the same order as the schema builder and the column info.
     * It is wrapped read-only, so callers of getFieldNames cannot add or remove names.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>(12);
        fieldNames.add("id");
        fieldNames.add("deviceAuthenticationAccessToken");
        fieldNames.add("deviceAuthenticationRefreshToken");
        fieldNames.add("printerDevice");
        fieldNames.add("printerModel");
        fieldNames.add("currentLoggedUserId");
        fieldNames.add("lastSelectedOriginId");
        fieldNames.add("lastSelectedDestinationId");
        fieldNames.add("urlBase");
        fieldNames.add("locationEnabled");
        fieldNames.add("usersLastUpdatedMd5");
        fieldNames.add("hardwareActivationCode");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Column indexes for the Realm this proxy is bound to, taken from the thread-local object
     * context during injection and cast to the concrete info type.
     */
    private AppSettingsColumnInfo columnInfo;
    /**
     * Binds this proxy to its Realm, its row, its default-value policy and its list of excluded
     * fields. It stays null until realm$injectObjectContext runs.
     */
    private ProxyState<AppSettings> proxyState;

    /**
     * Package-private, so instances are only made inside this package. Each construction in this
     * file comes right after BaseRealm.objectContext has been filled with the target row, realm
     * and column info.
     */
    AppSettingsRealmProxy() {
        // Expects proxyState to be set already. Once construction is marked finished, every setter
        // skips its construction branch and writes through the row with a validity check.
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }

        // The thread-local context must have been set on this thread just before the proxy was
        // constructed. Callers set it inside try and clear it in finally, so a stale row cannot
        // leak into a later proxy built on the same thread.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (AppSettingsColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<AppSettings>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // acceptDefaultValue decides whether setters called during construction store their
        // values. The exclude list names link fields that the construction path must leave alone,
        // so a value supplied later is the only one written.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * Reads the primary key column directly. The schema marks id as required, so the column never
     * holds null and no isNull check is needed here, unlike the boxed Long getters below.
     */
    @SuppressWarnings("cast") public long realmGet$id() {
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.idIndex);
    }

    /**
     * Primary key setter. The key is fixed when the row is created, so this setter never writes
     * anything.
     */
    public void realmSet$id(long value) {
        // During construction the key was already stored when the row was made, so any assignment
        // from the model's own initialisation is ignored instead of rejected.
        if (proxyState.isUnderConstruction()) {
            // default value of the primary key field.
            return;
        }
        // Validity is checked before the key error, so a closed Realm or a deleted object reports
        // that problem first.
        proxyState.getRealm$realm().checkIfValid();
        throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    /**
     * Returns null when the column holds null. The schema declares this string column nullable, so
     * null is a legal stored value.
     */
    public String realmGet$deviceAuthenticationAccessToken() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.deviceAuthenticationAccessTokenIndex);
    }

    /**
     * This set-during-construction versus set-afterwards split is shared by every nullable string
     * setter in this class.
     */
    public void realmSet$deviceAuthenticationAccessToken(String value) {
        // During construction the write goes through the Table with the default flag true, and
        // only when the context accepts default values. Otherwise the value is dropped and the
        // column keeps what the row was created with.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            // Nullable column: null becomes an explicit setNull so the stored cell reads back as
            // null, not as an empty string.
            if (value == null) {
                row.getTable().setNull(columnInfo.deviceAuthenticationAccessTokenIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.deviceAuthenticationAccessTokenIndex, row.getIndex(), value, true);
            }
            return;
        }
        // Outside construction the Realm must still be valid, and the write goes through Row,
        // which addresses this proxy's own row without passing its index around.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.deviceAuthenticationAccessTokenIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.deviceAuthenticationAccessTokenIndex, value);
        }
    }

    /**
     * Same nullable string read as the access token getter, against the refresh token column.
     */
    public String realmGet$deviceAuthenticationRefreshToken() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.deviceAuthenticationRefreshTokenIndex);
    }

    /**
     * Mirrors the access token setter: construction writes are gated by acceptDefaultValue and
     * flagged as defaults, later writes are checked and go through the row.
     */
    public void realmSet$deviceAuthenticationRefreshToken(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.deviceAuthenticationRefreshTokenIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.deviceAuthenticationRefreshTokenIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.deviceAuthenticationRefreshTokenIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.deviceAuthenticationRefreshTokenIndex, value);
        }
    }

    /**
     * Follows a link column to the referenced PrinterDevice row and returns a managed object for
     * it.
     */
    public PrinterDevice realmGet$printerDevice() {
        proxyState.getRealm$realm().checkIfValid();
        // A null link means no PrinterDevice is attached. Returning early avoids asking for a row
        // index that does not exist.
        if (proxyState.getRow$realm().isNullLink(columnInfo.printerDeviceIndex)) {
            return null;
        }
        // Builds a managed PrinterDevice proxy for the linked row index. The false flag and the
        // empty list pass no default-value acceptance and no excluded fields to the new proxy.
        return proxyState.getRealm$realm().get(PrinterDevice.class, proxyState.getRow$realm().getLink(columnInfo.printerDeviceIndex), false, Collections.<String>emptyList());
    }

    /**
     * Link setter. Only an object that is managed in the same Realm can be linked, because the
     * link stores that object's row index.
     */
    public void realmSet$printerDevice(PrinterDevice value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // createOrUpdateUsingJsonObject adds "printerDevice" to the exclude list when the JSON
            // carries that key. The construction-time value is then skipped, so the device built
            // from the JSON afterwards is the only one stored.
            if (proxyState.getExcludeFields$realm().contains("printerDevice")) {
                return;
            }
            // An unmanaged PrinterDevice has no row yet, so during construction it is first copied
            // into the Realm and the managed copy is linked in its place.
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.printerDeviceIndex);
            } else {
                // Confirms the value is a valid object of this proxy's Realm before its row index
                // is written into the link column.
                proxyState.checkValidObject(value);
                // The trailing true flags this link write as a default value, matching the other
                // construction-time writes.
                row.getTable().setLink(columnInfo.printerDeviceIndex, row.getIndex(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex(), true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        // Null only clears the link. The previously linked PrinterDevice row remains in its own
        // table.
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.printerDeviceIndex);
            return;
        }
        // Unlike the construction branch, an unmanaged value is not copied in here. It must
        // already be managed in this Realm, and checkValidObject checks that before the cast and
        // row lookup.
        proxyState.checkValidObject(value);
        proxyState.getRow$realm().setLink(columnInfo.printerDeviceIndex, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex());
    }

    /**
     * Nullable string read of the printer model column.
     */
    public String realmGet$printerModel() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.printerModelIndex);
    }

    /**
     * Same two-phase pattern as the other nullable string setters, applied to the printer model
     * column.
     */
    public void realmSet$printerModel(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.printerModelIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.printerModelIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.printerModelIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.printerModelIndex, value);
        }
    }

    /**
     * Nullable integer column. isNull is checked first because getLong alone cannot express
     * absence; it would return a number for a null cell.
     */
    public Long realmGet$currentLoggedUserId() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.currentLoggedUserIdIndex)) {
            return null;
        }
        return (long) proxyState.getRow$realm().getLong(columnInfo.currentLoggedUserIdIndex);
    }

    /**
     * The boxed Long lets callers store null. Non-null values are unboxed into setLong, and null
     * becomes setNull in both branches.
     */
    public void realmSet$currentLoggedUserId(Long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.currentLoggedUserIdIndex, row.getIndex(), true);
            } else {
                row.getTable().setLong(columnInfo.currentLoggedUserIdIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.currentLoggedUserIdIndex);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.currentLoggedUserIdIndex, value);
        }
    }

    /**
     * Same null-aware read as currentLoggedUserId, for the last selected origin column.
     */
    public Long realmGet$lastSelectedOriginId() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.lastSelectedOriginIdIndex)) {
            return null;
        }
        return (long) proxyState.getRow$realm().getLong(columnInfo.lastSelectedOriginIdIndex);
    }

    /**
     * Same two-phase, null-aware write as currentLoggedUserId, for the origin column.
     */
    public void realmSet$lastSelectedOriginId(Long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.lastSelectedOriginIdIndex, row.getIndex(), true);
            } else {
                row.getTable().setLong(columnInfo.lastSelectedOriginIdIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.lastSelectedOriginIdIndex);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.lastSelectedOriginIdIndex, value);
        }
    }

    /**
     * Null-aware read of the last selected destination column. Null means no value has been
     * stored.
     */
    public Long realmGet$lastSelectedDestinationId() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.lastSelectedDestinationIdIndex)) {
            return null;
        }
        return (long) proxyState.getRow$realm().getLong(columnInfo.lastSelectedDestinationIdIndex);
    }

    /**
     * Same two-phase, null-aware write as the other Long setters, for the destination column.
     */
    public void realmSet$lastSelectedDestinationId(Long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.lastSelectedDestinationIdIndex, row.getIndex(), true);
            } else {
                row.getTable().setLong(columnInfo.lastSelectedDestinationIdIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.lastSelectedDestinationIdIndex);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.lastSelectedDestinationIdIndex, value);
        }
    }

    /**
     * Nullable string read of the URL base column.
     */
    public String realmGet$urlBase() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.urlBaseIndex);
    }

    /**
     * Same two-phase nullable string write, for the URL base column.
     */
    public void realmSet$urlBase(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.urlBaseIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.urlBaseIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.urlBaseIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.urlBaseIndex, value);
        }
    }

    /**
     * Required boolean column, read directly. The schema marks it required, so there is no null
     * state to check.
     */
    public boolean realmGet$locationEnabled() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.locationEnabledIndex);
    }

    /**
     * There is no null branch because the parameter is a primitive and the column is required.
     * Both phases write the value as given.
     */
    public void realmSet$locationEnabled(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.locationEnabledIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.locationEnabledIndex, value);
    }

    /**
     * Nullable string read of the users-last-updated column.
     */
    public String realmGet$usersLastUpdatedMd5() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.usersLastUpdatedMd5Index);
    }

    /**
     * Same two-phase nullable string write, for the users-last-updated column.
     */
    public void realmSet$usersLastUpdatedMd5(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.usersLastUpdatedMd5Index, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.usersLastUpdatedMd5Index, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.usersLastUpdatedMd5Index);
        } else {
            proxyState.getRow$realm().setString(columnInfo.usersLastUpdatedMd5Index, value);
        }
    }

    /**
     * Nullable string read of the hardware activation code column.
     */
    public String realmGet$hardwareActivationCode() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.hardwareActivationCodeIndex);
    }

    /**
     * Same two-phase nullable string write, for the hardware activation code column.
     */
    public void realmSet$hardwareActivationCode(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.hardwareActivationCodeIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.hardwareActivationCodeIndex, row.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.hardwareActivationCodeIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.hardwareActivationCodeIndex, value);
        }
    }

    /**
     * Describes the table layout this class expects. The builder arguments are the class name, 12
     * persisted properties and 0 computed properties.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        final OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("AppSettings", 12, 0);
        // The three booleans read: primary key, indexed, required. Only id is the key and indexed.
        // Only id and locationEnabled are required, which matches the null errors thrown by the
        // JSON readers for those two fields.
        builder.addPersistedProperty("id", RealmFieldType.INTEGER, true, true, true);
        builder.addPersistedProperty("deviceAuthenticationAccessToken", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("deviceAuthenticationRefreshToken", RealmFieldType.STRING, false, false, false);
        // A link property to the "PrinterDevice" class, with no nullability flags; link columns
        // hold either a row reference or nothing.
        builder.addPersistedLinkProperty("printerDevice", RealmFieldType.OBJECT, "PrinterDevice");
        builder.addPersistedProperty("printerModel", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("currentLoggedUserId", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("lastSelectedOriginId", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("lastSelectedDestinationId", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("urlBase", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("locationEnabled", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("usersLastUpdatedMd5", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("hardwareActivationCode", RealmFieldType.STRING, false, false, false);
        return builder.build();
    }

    /**
     * Returns the instance built at class load, so repeated calls do not rebuild the schema.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Builds a new column info against the given schema on each call, so the indexes follow that
     * Realm's actual column layout.
     */
    public static AppSettingsColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new AppSettingsColumnInfo(schemaInfo);
    }

    /**
     * Returns the shared read-only list. Its order matches the schema builder and the column info.
     */
    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * The model class name, the same string used as the object schema name throughout this class.
     */
    public static String getSimpleClassName() {
        return "AppSettings";
    }

    /**
     * Writes one JSON object into the Realm, either creating a row or, when update is true and a
     * row with the same id exists, overwriting that row in place. Only keys present in the JSON
     * are applied.
     */
    @SuppressWarnings("cast")
    public static AppSettings createOrUpdateUsingJsonObject(Realm realm, JSONObject json,
            boolean update)
        throws JSONException {
        // Capacity 1, because printerDevice is the only field that can ever be added to the
        // exclude list.
        ArrayList<String> excludeFields = new ArrayList<String>(1);
        AppSettings obj = null;
        // On update, an existing row with the same id is wrapped in a proxy and its columns are
        // overwritten in place. With no match, or when id is absent or null, the method falls
        // through to create a row.
        if (update) {
            Table table = realm.getTable(AppSettings.class);
            long pkColumnIndex = ((AppSettingsColumnInfo) realm.getSchema().getColumnInfo(AppSettings.class)).idIndex;
            long rowIndex = Table.NO_MATCH;
            // isNull is true for a missing key as well as for an explicit null, so in either case
            // no lookup happens and rowIndex stays NO_MATCH.
            if (!json.isNull("id")) {
                rowIndex = table.findFirstLong(pkColumnIndex, json.getLong("id"));
            }
            if (rowIndex != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    // acceptDefaultValue is false here, so any setter run while the proxy for an
                    // existing row is constructed leaves the stored columns untouched.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(AppSettings.class), false, Collections.<String> emptyList());
                    obj = new io.realm.AppSettingsRealmProxy();
                } finally {
                    // Clearing in finally keeps the context from outliving this construction, even
                    // if the proxy constructor throws.
                    objectContext.clear();
                }
            }
        }
        if (obj == null) {
            // Excluding printerDevice keeps construction from storing a default device that the
            // JSON value would replace immediately afterwards.
            if (json.has("printerDevice")) {
                excludeFields.add("printerDevice");
            }
            // A key that is present but null passes null as the primary key value. A missing key
            // is rejected with IllegalArgumentException.
            if (json.has("id")) {
                if (json.isNull("id")) {
                    // The true flag accepts default values from the model's own construction,
                    // except for the fields listed in excludeFields.
                    obj = (io.realm.AppSettingsRealmProxy) realm.createObjectInternal(AppSettings.class, null, true, excludeFields);
                } else {
                    obj = (io.realm.AppSettingsRealmProxy) realm.createObjectInternal(AppSettings.class, json.getLong("id"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            }
        }

        // From here on, each field is set only when its key is present; absent keys leave the
        // row's current or default value. Example: {"id":3,"urlBase":null} with update true on an
        // existing row 3 nulls urlBase and keeps every other column.
        final AppSettingsRealmProxyInterface objProxy = (AppSettingsRealmProxyInterface) obj;
        if (json.has("deviceAuthenticationAccessToken")) {
            if (json.isNull("deviceAuthenticationAccessToken")) {
                objProxy.realmSet$deviceAuthenticationAccessToken(null);
            } else {
                objProxy.realmSet$deviceAuthenticationAccessToken((String) json.getString("deviceAuthenticationAccessToken"));
            }
        }
        if (json.has("deviceAuthenticationRefreshToken")) {
            if (json.isNull("deviceAuthenticationRefreshToken")) {
                objProxy.realmSet$deviceAuthenticationRefreshToken(null);
            } else {
                objProxy.realmSet$deviceAuthenticationRefreshToken((String) json.getString("deviceAuthenticationRefreshToken"));
            }
        }
        if (json.has("printerDevice")) {
            if (json.isNull("printerDevice")) {
                objProxy.realmSet$printerDevice(null);
            } else {
                // The nested object goes through PrinterDeviceRealmProxy with the same update
                // flag, and the managed object it returns is what gets linked.
                PrinterDevice printerDeviceObj = PrinterDeviceRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("printerDevice"), update);
                objProxy.realmSet$printerDevice(printerDeviceObj);
            }
        }
        if (json.has("printerModel")) {
            if (json.isNull("printerModel")) {
                objProxy.realmSet$printerModel(null);
            } else {
                objProxy.realmSet$printerModel((String) json.getString("printerModel"));
            }
        }
        if (json.has("currentLoggedUserId")) {
            if (json.isNull("currentLoggedUserId")) {
                objProxy.realmSet$currentLoggedUserId(null);
            } else {
                objProxy.realmSet$currentLoggedUserId((long) json.getLong("currentLoggedUserId"));
            }
        }
        if (json.has("lastSelectedOriginId")) {
            if (json.isNull("lastSelectedOriginId")) {
                objProxy.realmSet$lastSelectedOriginId(null);
            } else {
                objProxy.realmSet$lastSelectedOriginId((long) json.getLong("lastSelectedOriginId"));
            }
        }
        if (json.has("lastSelectedDestinationId")) {
            if (json.isNull("lastSelectedDestinationId")) {
                objProxy.realmSet$lastSelectedDestinationId(null);
            } else {
                objProxy.realmSet$lastSelectedDestinationId((long) json.getLong("lastSelectedDestinationId"));
            }
        }
        if (json.has("urlBase")) {
            if (json.isNull("urlBase")) {
                objProxy.realmSet$urlBase(null);
            } else {
                objProxy.realmSet$urlBase((String) json.getString("urlBase"));
            }
        }
        // Required boolean column: an explicit JSON null is an error rather than a stored null,
        // and the exception is thrown after earlier fields have already been written.
        if (json.has("locationEnabled")) {
            if (json.isNull("locationEnabled")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'locationEnabled' to null.");
            } else {
                objProxy.realmSet$locationEnabled((boolean) json.getBoolean("locationEnabled"));
            }
        }
        if (json.has("usersLastUpdatedMd5")) {
            if (json.isNull("usersLastUpdatedMd5")) {
                objProxy.realmSet$usersLastUpdatedMd5(null);
            } else {
                objProxy.realmSet$usersLastUpdatedMd5((String) json.getString("usersLastUpdatedMd5"));
            }
        }
        if (json.has("hardwareActivationCode")) {
            if (json.isNull("hardwareActivationCode")) {
                objProxy.realmSet$hardwareActivationCode(null);
            } else {
                objProxy.realmSet$hardwareActivationCode((String) json.getString("hardwareActivationCode"));
            }
        }
        return obj;
    }

    /**
     * Reads one JSON object from a stream into an unmanaged AppSettings, then copies it into the
     * Realm. This path never updates an existing row.
     */
    @SuppressWarnings("cast")
    public static AppSettings createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // Records whether "id" appeared at all, because a missing key can only be detected after
        // the whole object has been read.
        boolean jsonHasPrimaryKey = false;
        // Values are collected in an unmanaged instance first because id may come after other
        // fields in the stream, and a row cannot be created without its key.
        final AppSettings obj = new AppSettings();
        final AppSettingsRealmProxyInterface objProxy = (AppSettingsRealmProxyInterface) obj;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("id")) {
                // For a null id the token is consumed before throwing, leaving the reader
                // positioned after the value.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'id' to null.");
                } else {
                    objProxy.realmSet$id((long) reader.nextLong());
                }
                jsonHasPrimaryKey = true;
            } else if (name.equals("deviceAuthenticationAccessToken")) {
                // Each nullable field either reads its value or consumes the null token and stores
                // null. The null token must be skipped, or the next nextName call would fail.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$deviceAuthenticationAccessToken((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$deviceAuthenticationAccessToken(null);
                }
            } else if (name.equals("deviceAuthenticationRefreshToken")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$deviceAuthenticationRefreshToken((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$deviceAuthenticationRefreshToken(null);
                }
            } else if (name.equals("printerDevice")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$printerDevice(null);
                } else {
                    // The nested object is read in place from the same reader, which peek has
                    // shown is not at a null token. The returned object is then linked.
                    PrinterDevice printerDeviceObj = PrinterDeviceRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$printerDevice(printerDeviceObj);
                }
            } else if (name.equals("printerModel")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$printerModel((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$printerModel(null);
                }
            } else if (name.equals("currentLoggedUserId")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$currentLoggedUserId((long) reader.nextLong());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$currentLoggedUserId(null);
                }
            } else if (name.equals("lastSelectedOriginId")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$lastSelectedOriginId((long) reader.nextLong());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$lastSelectedOriginId(null);
                }
            } else if (name.equals("lastSelectedDestinationId")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$lastSelectedDestinationId((long) reader.nextLong());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$lastSelectedDestinationId(null);
                }
            } else if (name.equals("urlBase")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$urlBase((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$urlBase(null);
                }
            } else if (name.equals("locationEnabled")) {
                // Required column: a JSON null is consumed and then rejected, since a primitive
                // boolean cannot hold null.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'locationEnabled' to null.");
                } else {
                    objProxy.realmSet$locationEnabled((boolean) reader.nextBoolean());
                }
            } else if (name.equals("usersLastUpdatedMd5")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$usersLastUpdatedMd5((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$usersLastUpdatedMd5(null);
                }
            } else if (name.equals("hardwareActivationCode")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$hardwareActivationCode((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$hardwareActivationCode(null);
                }
            } else {
                // Unknown names have their value skipped, whole nested objects and arrays
                // included, so the reader stays aligned with the next name.
                reader.skipValue();
            }
        }
        reader.endObject();
        // Example: {"urlBase":"x"} is read in full, then fails here before anything of this object
        // is written by copyToRealm.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
        }
        // The unmanaged object, including any PrinterDevice attached to it, is written by
        // copyToRealm, and the managed copy is returned.
        return realm.copyToRealm(obj);
    }

    /**
     * Returns a managed AppSettings for object. It either reuses object itself, returns a result
     * already made during this operation, overwrites the row with the same id, or creates a new
     * row.
     */
    public static AppSettings copyOrUpdate(Realm realm, AppSettings object, boolean update,
            Map<RealmModel,RealmObjectProxy> cache) {
        // Managed objects short-circuit. A proxy that belongs to this Realm's file is returned
        // unchanged, with no copy and no writes.
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null) {
                BaseRealm otherRealm = proxy.realmGet$proxyState().getRealm$realm();
                // Managed objects are bound to their Realm's thread. An object from another thread
                // is rejected before anything is written.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // The same path means the same file, so no copy is needed. A proxy from a
                // different file on the same thread falls through and is copied like an unmanaged
                // object.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps each source object to its managed result for the whole operation, so an
        // object reached twice, for example as a shared link, is written only once.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            // Already copied in this pass, reuse it.
            return (AppSettings) cachedRealmObject;
        }

        AppSettings realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(AppSettings.class);
            long pkColumnIndex = ((AppSettingsColumnInfo) realm.getSchema().getColumnInfo(AppSettings.class)).idIndex;
            // Looks up the id in the primary key column. With no match, the update turns into a
            // plain copy.
            long rowIndex = table.findFirstLong(pkColumnIndex, ((AppSettingsRealmProxyInterface) object).realmGet$id());
            if (rowIndex == Table.NO_MATCH) {
                canUpdate = false;
            } else {
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(AppSettings.class), false, Collections.<String> emptyList());
                    realmObject = new io.realm.AppSettingsRealmProxy();
                    // The proxy is cached before update runs, so a reference back to the same
                    // source during the update resolves to this row.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }

        // update overwrites every non-key field of the existing row; copy creates a new row keyed
        // by the source's id.
        return (canUpdate) ? update(realm, realmObject, object, cache) : copy(realm, object, update, cache);
    }

    /**
     * Creates a new row keyed by newObject's id and copies every other field into it. The
     * PrinterDevice link is resolved through the cache or by copying it in turn.
     */
    public static AppSettings copy(Realm realm, AppSettings newObject, boolean update,
            Map<RealmModel,RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            // Already copied in this pass, reuse it.
            return (AppSettings) cachedRealmObject;
        }

        // default values are rejected when creating the managed copy
        AppSettings realmObject = realm.createObjectInternal(AppSettings.class, ((AppSettingsRealmProxyInterface) newObject).realmGet$id(), false, Collections.<String>emptyList());
        // Registered in the cache before links are followed, so a cycle that leads back to
        // newObject reuses this row instead of recursing without end.
        cache.put(newObject, (RealmObjectProxy) realmObject);

        // The source is read through the proxy interface, so this works for plain and managed
        // inputs alike.
        final AppSettingsRealmProxyInterface realmObjectSource = (AppSettingsRealmProxyInterface) newObject;
        final AppSettingsRealmProxyInterface realmObjectCopy = (AppSettingsRealmProxyInterface) realmObject;

        realmObjectCopy.realmSet$deviceAuthenticationAccessToken(realmObjectSource.realmGet$deviceAuthenticationAccessToken());
        realmObjectCopy.realmSet$deviceAuthenticationRefreshToken(realmObjectSource.realmGet$deviceAuthenticationRefreshToken());

        // A linked device already handled in this operation is reused from the cache. Otherwise
        // copyOrUpdate is called with the same update flag, and the managed result is linked.
        PrinterDevice printerDeviceObj = realmObjectSource.realmGet$printerDevice();
        if (printerDeviceObj == null) {
            realmObjectCopy.realmSet$printerDevice(null);
        } else {
            PrinterDevice cachePrinterDevice = (PrinterDevice) cache.get(printerDeviceObj);
            if (cachePrinterDevice != null) {
                realmObjectCopy.realmSet$printerDevice(cachePrinterDevice);
            } else {
                realmObjectCopy.realmSet$printerDevice(PrinterDeviceRealmProxy.copyOrUpdate(realm, printerDeviceObj, update, cache));
            }
        }

        realmObjectCopy.realmSet$printerModel(realmObjectSource.realmGet$printerModel());
        realmObjectCopy.realmSet$currentLoggedUserId(realmObjectSource.realmGet$currentLoggedUserId());
        realmObjectCopy.realmSet$lastSelectedOriginId(realmObjectSource.realmGet$lastSelectedOriginId());
        realmObjectCopy.realmSet$lastSelectedDestinationId(realmObjectSource.realmGet$lastSelectedDestinationId());
        realmObjectCopy.realmSet$urlBase(realmObjectSource.realmGet$urlBase());
        // The primitive flag is copied as is. An unmanaged source that never set it provides
        // whatever the model holds by default.
        realmObjectCopy.realmSet$locationEnabled(realmObjectSource.realmGet$locationEnabled());
        realmObjectCopy.realmSet$usersLastUpdatedMd5(realmObjectSource.realmGet$usersLastUpdatedMd5());
        realmObjectCopy.realmSet$hardwareActivationCode(realmObjectSource.realmGet$hardwareActivationCode());
        return realmObject;
    }

    /**
     * Inserts one object with direct native table writes, without building proxies. It returns the
     * row index used for object.
     */
    public static long insert(Realm realm, AppSettings object, Map<RealmModel,Long> cache) {
        // An object already managed in this Realm's file needs no write, so its existing row index
        // is returned.
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getIndex();
            }
        }
        // The native table pointer and the column indexes are fetched once and reused for every
        // write below.
        Table table = realm.getTable(AppSettings.class);
        long tableNativePtr = table.getNativePtr();
        AppSettingsColumnInfo columnInfo = (AppSettingsColumnInfo) realm.getSchema().getColumnInfo(AppSettings.class);
        long pkColumnIndex = columnInfo.idIndex;
        long rowIndex = Table.NO_MATCH;
        Long primaryKeyValue = ((AppSettingsRealmProxyInterface) object).realmGet$id();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((AppSettingsRealmProxyInterface) object).realmGet$id());
        }
        // insert never overwrites. A row that already has this id causes a duplicate primary key
        // exception instead of an update.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((AppSettingsRealmProxyInterface) object).realmGet$id());
        } else {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // Cached before the link is followed, so a nested insert that reaches this object again
        // finds its row index instead of inserting it twice.
        cache.put(object, rowIndex);
        String realmGet$deviceAuthenticationAccessToken = ((AppSettingsRealmProxyInterface) object).realmGet$deviceAuthenticationAccessToken();
        // Null values are skipped because the row was just created and its nullable columns keep
        // what they were created with.
        if (realmGet$deviceAuthenticationAccessToken != null) {
            // The trailing false marks these as ordinary writes rather than default values.
            Table.nativeSetString(tableNativePtr, columnInfo.deviceAuthenticationAccessTokenIndex, rowIndex, realmGet$deviceAuthenticationAccessToken, false);
        }
        String realmGet$deviceAuthenticationRefreshToken = ((AppSettingsRealmProxyInterface) object).realmGet$deviceAuthenticationRefreshToken();
        if (realmGet$deviceAuthenticationRefreshToken != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.deviceAuthenticationRefreshTokenIndex, rowIndex, realmGet$deviceAuthenticationRefreshToken, false);
        }

        PrinterDevice printerDeviceObj = ((AppSettingsRealmProxyInterface) object).realmGet$printerDevice();
        if (printerDeviceObj != null) {
            // A device already written during this operation is linked by its cached row index.
            // Otherwise it is inserted first, and the index it returns is linked.
            Long cachePrinterDevice = cache.get(printerDeviceObj);
            if (cachePrinterDevice == null) {
                cachePrinterDevice = PrinterDeviceRealmProxy.insert(realm, printerDeviceObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.printerDeviceIndex, rowIndex, cachePrinterDevice, false);
        }
        String realmGet$printerModel = ((AppSettingsRealmProxyInterface) object).realmGet$printerModel();
        if (realmGet$printerModel != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.printerModelIndex, rowIndex, realmGet$printerModel, false);
        }
        Number realmGet$currentLoggedUserId = ((AppSettingsRealmProxyInterface) object).realmGet$currentLoggedUserId();
        if (realmGet$currentLoggedUserId != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.currentLoggedUserIdIndex, rowIndex, realmGet$currentLoggedUserId.longValue(), false);
        }
        Number realmGet$lastSelectedOriginId = ((AppSettingsRealmProxyInterface) object).realmGet$lastSelectedOriginId();
        if (realmGet$lastSelectedOriginId != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.lastSelectedOriginIdIndex, rowIndex, realmGet$lastSelectedOriginId.longValue(), false);
        }
        Number realmGet$lastSelectedDestinationId = ((AppSettingsRealmProxyInterface) object).realmGet$lastSelectedDestinationId();
        if (realmGet$lastSelectedDestinationId != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.lastSelectedDestinationIdIndex, rowIndex, realmGet$lastSelectedDestinationId.longValue(), false);
        }
        String realmGet$urlBase = ((AppSettingsRealmProxyInterface) object).realmGet$urlBase();
        if (realmGet$urlBase != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.urlBaseIndex, rowIndex, realmGet$urlBase, false);
        }
        // The primitive column is always written, since it has no null state to skip.
        Table.nativeSetBoolean(tableNativePtr, columnInfo.locationEnabledIndex, rowIndex, ((AppSettingsRealmProxyInterface) object).realmGet$locationEnabled(), false);
        String realmGet$usersLastUpdatedMd5 = ((AppSettingsRealmProxyInterface) object).realmGet$usersLastUpdatedMd5();
        if (realmGet$usersLastUpdatedMd5 != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.usersLastUpdatedMd5Index, rowIndex, realmGet$usersLastUpdatedMd5, false);
        }
        String realmGet$hardwareActivationCode = ((AppSettingsRealmProxyInterface) object).realmGet$hardwareActivationCode();
        if (realmGet$hardwareActivationCode != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.hardwareActivationCodeIndex, rowIndex, realmGet$hardwareActivationCode, false);
        }
        return rowIndex;
    }

    /**
     * Bulk version of insert. It shares one table pointer and one column info across the whole
     * iterator and uses the cache to skip repeats.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(AppSettings.class);
        long tableNativePtr = table.getNativePtr();
        AppSettingsColumnInfo columnInfo = (AppSettingsColumnInfo) realm.getSchema().getColumnInfo(AppSettings.class);
        long pkColumnIndex = columnInfo.idIndex;
        AppSettings object = null;
        while (objects.hasNext()) {
            object = (AppSettings) objects.next();
            // Objects already in the cache, because they appeared earlier in the iterator or were
            // inserted as another object's link, are not written again.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy) {
                    RealmObjectProxy proxy = (RealmObjectProxy) object;
                    // A managed object from the same file is only recorded with its row index, so
                    // later links to it resolve without any write.
                    if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        cache.put(object, proxy.realmGet$proxyState().getRow$realm().getIndex());
                        continue;
                    }
                }
                long rowIndex = Table.NO_MATCH;
                Long primaryKeyValue = ((AppSettingsRealmProxyInterface) object).realmGet$id();
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((AppSettingsRealmProxyInterface) object).realmGet$id());
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((AppSettingsRealmProxyInterface) object).realmGet$id());
                } else {
                    // As in the single insert, an existing row with this id raises a duplicate
                    // primary key exception.
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                cache.put(object, rowIndex);
                String realmGet$deviceAuthenticationAccessToken = ((AppSettingsRealmProxyInterface) object).realmGet$deviceAuthenticationAccessToken();
                if (realmGet$deviceAuthenticationAccessToken != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.deviceAuthenticationAccessTokenIndex, rowIndex, realmGet$deviceAuthenticationAccessToken, false);
                }
                String realmGet$deviceAuthenticationRefreshToken = ((AppSettingsRealmProxyInterface) object).realmGet$deviceAuthenticationRefreshToken();
                if (realmGet$deviceAuthenticationRefreshToken != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.deviceAuthenticationRefreshTokenIndex, rowIndex, realmGet$deviceAuthenticationRefreshToken, false);
                }

                PrinterDevice printerDeviceObj = ((AppSettingsRealmProxyInterface) object).realmGet$printerDevice();
                if (printerDeviceObj != null) {
                    // The link reuses a cached row index when the device has already been written;
                    // otherwise the device is inserted first.
                    Long cachePrinterDevice = cache.get(printerDeviceObj);
                    if (cachePrinterDevice == null) {
                        cachePrinterDevice = PrinterDeviceRealmProxy.insert(realm, printerDeviceObj, cache);
                    }
                    table.setLink(columnInfo.printerDeviceIndex, rowIndex, cachePrinterDevice, false);
                }
                String realmGet$printerModel = ((AppSettingsRealmProxyInterface) object).realmGet$printerModel();
                if (realmGet$printerModel != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.printerModelIndex, rowIndex, realmGet$printerModel, false);
                }
                Number realmGet$currentLoggedUserId = ((AppSettingsRealmProxyInterface) object).realmGet$currentLoggedUserId();
                if (realmGet$currentLoggedUserId != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.currentLoggedUserIdIndex, rowIndex, realmGet$currentLoggedUserId.longValue(), false);
                }
                Number realmGet$lastSelectedOriginId = ((AppSettingsRealmProxyInterface) object).realmGet$lastSelectedOriginId();
                if (realmGet$lastSelectedOriginId != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.lastSelectedOriginIdIndex, rowIndex, realmGet$lastSelectedOriginId.longValue(), false);
                }
                Number realmGet$lastSelectedDestinationId = ((AppSettingsRealmProxyInterface) object).realmGet$lastSelectedDestinationId();
                if (realmGet$lastSelectedDestinationId != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.lastSelectedDestinationIdIndex, rowIndex, realmGet$lastSelectedDestinationId.longValue(), false);
                }
                String realmGet$urlBase = ((AppSettingsRealmProxyInterface) object).realmGet$urlBase();
                if (realmGet$urlBase != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.urlBaseIndex, rowIndex, realmGet$urlBase, false);
                }
                // Always written; a primitive value has no null to skip.
                Table.nativeSetBoolean(tableNativePtr, columnInfo.locationEnabledIndex, rowIndex, ((AppSettingsRealmProxyInterface) object).realmGet$locationEnabled(), false);
                String realmGet$usersLastUpdatedMd5 = ((AppSettingsRealmProxyInterface) object).realmGet$usersLastUpdatedMd5();
                if (realmGet$usersLastUpdatedMd5 != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.usersLastUpdatedMd5Index, rowIndex, realmGet$usersLastUpdatedMd5, false);
                }
                String realmGet$hardwareActivationCode = ((AppSettingsRealmProxyInterface) object).realmGet$hardwareActivationCode();
                if (realmGet$hardwareActivationCode != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.hardwareActivationCodeIndex, rowIndex, realmGet$hardwareActivationCode, false);
                }
            }
        }
    }

    /**
     * Like insert, but a row that already has this id is reused and overwritten instead of
     * rejected. It returns the row index used.
     */
    public static long insertOrUpdate(Realm realm, AppSettings object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getIndex();
            }
        }
        Table table = realm.getTable(AppSettings.class);
        long tableNativePtr = table.getNativePtr();
        AppSettingsColumnInfo columnInfo = (AppSettingsColumnInfo) realm.getSchema().getColumnInfo(AppSettings.class);
        long pkColumnIndex = columnInfo.idIndex;
        long rowIndex = Table.NO_MATCH;
        Long primaryKeyValue = ((AppSettingsRealmProxyInterface) object).realmGet$id();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((AppSettingsRealmProxyInterface) object).realmGet$id());
        }
        // Only when no row matches is a new one created. Otherwise every column of the found row
        // is rewritten below.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((AppSettingsRealmProxyInterface) object).realmGet$id());
        }
        cache.put(object, rowIndex);
        String realmGet$deviceAuthenticationAccessToken = ((AppSettingsRealmProxyInterface) object).realmGet$deviceAuthenticationAccessToken();
        if (realmGet$deviceAuthenticationAccessToken != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.deviceAuthenticationAccessTokenIndex, rowIndex, realmGet$deviceAuthenticationAccessToken, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.deviceAuthenticationAccessTokenIndex, rowIndex, false);
        }
        String realmGet$deviceAuthenticationRefreshToken = ((AppSettingsRealmProxyInterface) object).realmGet$deviceAuthenticationRefreshToken();
        if (realmGet$deviceAuthenticationRefreshToken != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.deviceAuthenticationRefreshTokenIndex, rowIndex, realmGet$deviceAuthenticationRefreshToken, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.deviceAuthenticationRefreshTokenIndex, rowIndex, false);
        }

        PrinterDevice printerDeviceObj = ((AppSettingsRealmProxyInterface) object).realmGet$printerDevice();
        if (printerDeviceObj != null) {
            Long cachePrinterDevice = cache.get(printerDeviceObj);
            if (cachePrinterDevice == null) {
                // The device goes through insertOrUpdate too, so an existing device row with its
                // key is overwritten, not duplicated.
                cachePrinterDevice = PrinterDeviceRealmProxy.insertOrUpdate(realm, printerDeviceObj, cache); 
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.printerDeviceIndex, rowIndex, cachePrinterDevice, false);
        } else {
            // Clearing the link covers the case where the existing row linked a device and the new
            // object has none. The old device row itself stays.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.printerDeviceIndex, rowIndex);
        }
        String realmGet$printerModel = ((AppSettingsRealmProxyInterface) object).realmGet$printerModel();
        if (realmGet$printerModel != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.printerModelIndex, rowIndex, realmGet$printerModel, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.printerModelIndex, rowIndex, false);
        }
        Number realmGet$currentLoggedUserId = ((AppSettingsRealmProxyInterface) object).realmGet$currentLoggedUserId();
        if (realmGet$currentLoggedUserId != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.currentLoggedUserIdIndex, rowIndex, realmGet$currentLoggedUserId.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.currentLoggedUserIdIndex, rowIndex, false);
        }
        Number realmGet$lastSelectedOriginId = ((AppSettingsRealmProxyInterface) object).realmGet$lastSelectedOriginId();
        if (realmGet$lastSelectedOriginId != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.lastSelectedOriginIdIndex, rowIndex, realmGet$lastSelectedOriginId.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.lastSelectedOriginIdIndex, rowIndex, false);
        }
        Number realmGet$lastSelectedDestinationId = ((AppSettingsRealmProxyInterface) object).realmGet$lastSelectedDestinationId();
        if (realmGet$lastSelectedDestinationId != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.lastSelectedDestinationIdIndex, rowIndex, realmGet$lastSelectedDestinationId.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.lastSelectedDestinationIdIndex, rowIndex, false);
        }
        String realmGet$urlBase = ((AppSettingsRealmProxyInterface) object).realmGet$urlBase();
        if (realmGet$urlBase != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.urlBaseIndex, rowIndex, realmGet$urlBase, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.urlBaseIndex, rowIndex, false);
        }
        // The boolean is written unconditionally, as in insert.
        Table.nativeSetBoolean(tableNativePtr, columnInfo.locationEnabledIndex, rowIndex, ((AppSettingsRealmProxyInterface) object).realmGet$locationEnabled(), false);
        String realmGet$usersLastUpdatedMd5 = ((AppSettingsRealmProxyInterface) object).realmGet$usersLastUpdatedMd5();
        if (realmGet$usersLastUpdatedMd5 != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.usersLastUpdatedMd5Index, rowIndex, realmGet$usersLastUpdatedMd5, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.usersLastUpdatedMd5Index, rowIndex, false);
        }
        String realmGet$hardwareActivationCode = ((AppSettingsRealmProxyInterface) object).realmGet$hardwareActivationCode();
        if (realmGet$hardwareActivationCode != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.hardwareActivationCodeIndex, rowIndex, realmGet$hardwareActivationCode, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.hardwareActivationCodeIndex, rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * Bulk version of insertOrUpdate. Each object not yet in the cache either maps to its own
     * managed row or has every column of its id's row written.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(AppSettings.class);
        long tableNativePtr = table.getNativePtr();
        AppSettingsColumnInfo columnInfo = (AppSettingsColumnInfo) realm.getSchema().getColumnInfo(AppSettings.class);
        long pkColumnIndex = columnInfo.idIndex;
        AppSettings object = null;
        while (objects.hasNext()) {
            object = (AppSettings) objects.next();
            if(!cache.containsKey(object)) {
                // A managed object in the same file just contributes its row index to the cache;
                // no columns are rewritten for it.
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                long rowIndex = Table.NO_MATCH;
                Long primaryKeyValue = ((AppSettingsRealmProxyInterface) object).realmGet$id();
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((AppSettingsRealmProxyInterface) object).realmGet$id());
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((AppSettingsRealmProxyInterface) object).realmGet$id());
                }
                // The cache entry is made before the link is resolved, so a device that links back
                // finds this row.
                cache.put(object, rowIndex);
                String realmGet$deviceAuthenticationAccessToken = ((AppSettingsRealmProxyInterface) object).realmGet$deviceAuthenticationAccessToken();
                if (realmGet$deviceAuthenticationAccessToken != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.deviceAuthenticationAccessTokenIndex, rowIndex, realmGet$deviceAuthenticationAccessToken, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.deviceAuthenticationAccessTokenIndex, rowIndex, false);
                }
                String realmGet$deviceAuthenticationRefreshToken = ((AppSettingsRealmProxyInterface) object).realmGet$deviceAuthenticationRefreshToken();
                if (realmGet$deviceAuthenticationRefreshToken != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.deviceAuthenticationRefreshTokenIndex, rowIndex, realmGet$deviceAuthenticationRefreshToken, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.deviceAuthenticationRefreshTokenIndex, rowIndex, false);
                }

                PrinterDevice printerDeviceObj = ((AppSettingsRealmProxyInterface) object).realmGet$printerDevice();
                if (printerDeviceObj != null) {
                    Long cachePrinterDevice = cache.get(printerDeviceObj);
                    if (cachePrinterDevice == null) {
                        cachePrinterDevice = PrinterDeviceRealmProxy.insertOrUpdate(realm, printerDeviceObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.printerDeviceIndex, rowIndex, cachePrinterDevice, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.printerDeviceIndex, rowIndex);
                }
                String realmGet$printerModel = ((AppSettingsRealmProxyInterface) object).realmGet$printerModel();
                if (realmGet$printerModel != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.printerModelIndex, rowIndex, realmGet$printerModel, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.printerModelIndex, rowIndex, false);
                }
                Number realmGet$currentLoggedUserId = ((AppSettingsRealmProxyInterface) object).realmGet$currentLoggedUserId();
                if (realmGet$currentLoggedUserId != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.currentLoggedUserIdIndex, rowIndex, realmGet$currentLoggedUserId.longValue(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.currentLoggedUserIdIndex, rowIndex, false);
                }
                Number realmGet$lastSelectedOriginId = ((AppSettingsRealmProxyInterface) object).realmGet$lastSelectedOriginId();
                if (realmGet$lastSelectedOriginId != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.lastSelectedOriginIdIndex, rowIndex, realmGet$lastSelectedOriginId.longValue(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.lastSelectedOriginIdIndex, rowIndex, false);
                }
                Number realmGet$lastSelectedDestinationId = ((AppSettingsRealmProxyInterface) object).realmGet$lastSelectedDestinationId();
                if (realmGet$lastSelectedDestinationId != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.lastSelectedDestinationIdIndex, rowIndex, realmGet$lastSelectedDestinationId.longValue(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.lastSelectedDestinationIdIndex, rowIndex, false);
                }
                String realmGet$urlBase = ((AppSettingsRealmProxyInterface) object).realmGet$urlBase();
                if (realmGet$urlBase != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.urlBaseIndex, rowIndex, realmGet$urlBase, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.urlBaseIndex, rowIndex, false);
                }
                Table.nativeSetBoolean(tableNativePtr, columnInfo.locationEnabledIndex, rowIndex, ((AppSettingsRealmProxyInterface) object).realmGet$locationEnabled(), false);
                String realmGet$usersLastUpdatedMd5 = ((AppSettingsRealmProxyInterface) object).realmGet$usersLastUpdatedMd5();
                if (realmGet$usersLastUpdatedMd5 != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.usersLastUpdatedMd5Index, rowIndex, realmGet$usersLastUpdatedMd5, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.usersLastUpdatedMd5Index, rowIndex, false);
                }
                String realmGet$hardwareActivationCode = ((AppSettingsRealmProxyInterface) object).realmGet$hardwareActivationCode();
                if (realmGet$hardwareActivationCode != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.hardwareActivationCodeIndex, rowIndex, realmGet$hardwareActivationCode, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.hardwareActivationCodeIndex, rowIndex, false);
                }
            }
        }
    }

    /**
     * Builds an unmanaged copy of a managed AppSettings, following the PrinterDevice link only
     * while currentDepth does not exceed maxDepth.
     */
    public static AppSettings createDetachedCopy(AppSettings realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // Depth check: called with currentDepth 2 and maxDepth 1, this returns null. A null source
        // also yields null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // The cache records, for each source object, the unmanaged copy and the smallest depth at
        // which it has been filled.
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        AppSettings unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new AppSettings();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                // Example: an object first copied at depth 3 and now met at depth 1 has 1 < 3, so
                // its fields are filled again from depth 1 and minDepth becomes 1. Met again at
                // depth 2, it has 2 >= 1 and the cached copy is returned unchanged.
                return (AppSettings) cachedObject.object;
            }
            unmanagedObject = (AppSettings) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        final AppSettingsRealmProxyInterface unmanagedCopy = (AppSettingsRealmProxyInterface) unmanagedObject;
        final AppSettingsRealmProxyInterface realmSource = (AppSettingsRealmProxyInterface) realmObject;
        // The id is copied too, because the detached object stands on its own; its setter has no
        // construction rule on an unmanaged instance.
        unmanagedCopy.realmSet$id(realmSource.realmGet$id());
        // Plain fields are copied by value. Only the PrinterDevice link goes one level deeper,
        // with currentDepth + 1, so maxDepth limits how far links are followed.
        unmanagedCopy.realmSet$deviceAuthenticationAccessToken(realmSource.realmGet$deviceAuthenticationAccessToken());
        unmanagedCopy.realmSet$deviceAuthenticationRefreshToken(realmSource.realmGet$deviceAuthenticationRefreshToken());

        // Deep copy of printerDevice
        unmanagedCopy.realmSet$printerDevice(PrinterDeviceRealmProxy.createDetachedCopy(realmSource.realmGet$printerDevice(), currentDepth + 1, maxDepth, cache));
        unmanagedCopy.realmSet$printerModel(realmSource.realmGet$printerModel());
        unmanagedCopy.realmSet$currentLoggedUserId(realmSource.realmGet$currentLoggedUserId());
        unmanagedCopy.realmSet$lastSelectedOriginId(realmSource.realmGet$lastSelectedOriginId());
        unmanagedCopy.realmSet$lastSelectedDestinationId(realmSource.realmGet$lastSelectedDestinationId());
        unmanagedCopy.realmSet$urlBase(realmSource.realmGet$urlBase());
        unmanagedCopy.realmSet$locationEnabled(realmSource.realmGet$locationEnabled());
        unmanagedCopy.realmSet$usersLastUpdatedMd5(realmSource.realmGet$usersLastUpdatedMd5());
        unmanagedCopy.realmSet$hardwareActivationCode(realmSource.realmGet$hardwareActivationCode());
        return unmanagedObject;
    }

    /**
     * Overwrites every non-key field of an existing managed row with values from newObject and
     * returns the managed object.
     */
    static AppSettings update(Realm realm, AppSettings realmObject, AppSettings newObject, Map<RealmModel, RealmObjectProxy> cache) {
        // id is not copied: the target already has it, and its setter throws once construction is
        // over.
        final AppSettingsRealmProxyInterface realmObjectTarget = (AppSettingsRealmProxyInterface) realmObject;
        final AppSettingsRealmProxyInterface realmObjectSource = (AppSettingsRealmProxyInterface) newObject;

        realmObjectTarget.realmSet$deviceAuthenticationAccessToken(realmObjectSource.realmGet$deviceAuthenticationAccessToken());
        realmObjectTarget.realmSet$deviceAuthenticationRefreshToken(realmObjectSource.realmGet$deviceAuthenticationRefreshToken());

        PrinterDevice printerDeviceObj = realmObjectSource.realmGet$printerDevice();
        if (printerDeviceObj == null) {
            realmObjectTarget.realmSet$printerDevice(null);
        } else {
            // A device already handled in this operation is linked from the cache. Otherwise
            // copyOrUpdate is called with update forced to true, so an existing device with a
            // matching key is overwritten.
            PrinterDevice cachePrinterDevice = (PrinterDevice) cache.get(printerDeviceObj);
            if (cachePrinterDevice != null) {
                realmObjectTarget.realmSet$printerDevice(cachePrinterDevice);
            } else {
                realmObjectTarget.realmSet$printerDevice(PrinterDeviceRealmProxy.copyOrUpdate(realm, printerDeviceObj, true, cache));
            }
        }

        realmObjectTarget.realmSet$printerModel(realmObjectSource.realmGet$printerModel());
        realmObjectTarget.realmSet$currentLoggedUserId(realmObjectSource.realmGet$currentLoggedUserId());
        realmObjectTarget.realmSet$lastSelectedOriginId(realmObjectSource.realmGet$lastSelectedOriginId());
        realmObjectTarget.realmSet$lastSelectedDestinationId(realmObjectSource.realmGet$lastSelectedDestinationId());
        realmObjectTarget.realmSet$urlBase(realmObjectSource.realmGet$urlBase());
        // Every remaining field is copied whether or not it changed; null values overwrite stored
        // ones.
        realmObjectTarget.realmSet$locationEnabled(realmObjectSource.realmGet$locationEnabled());
        realmObjectTarget.realmSet$usersLastUpdatedMd5(realmObjectSource.realmGet$usersLastUpdatedMd5());
        realmObjectTarget.realmSet$hardwareActivationCode(realmObjectSource.realmGet$hardwareActivationCode());
        return realmObject;
    }

    @Override
    public String toString() {
        // A deleted object, or one whose Realm is closed, returns fixed text instead of reading
        // columns that are no longer accessible.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // Output looks like "AppSettings =
        // proxy[{id:1},{deviceAuthenticationAccessToken:null},...,{hardwareActivationCode:null}]",
        // one braced pair per field.
        StringBuilder stringBuilder = new StringBuilder("AppSettings = proxy[");
        stringBuilder.append("{id:");
        stringBuilder.append(realmGet$id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{deviceAuthenticationAccessToken:");
        stringBuilder.append(realmGet$deviceAuthenticationAccessToken() != null ? realmGet$deviceAuthenticationAccessToken() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{deviceAuthenticationRefreshToken:");
        stringBuilder.append(realmGet$deviceAuthenticationRefreshToken() != null ? realmGet$deviceAuthenticationRefreshToken() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{printerDevice:");
        // The link is printed only as the class name or "null", so the linked object's own fields
        // are not read or rendered.
        stringBuilder.append(realmGet$printerDevice() != null ? "PrinterDevice" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{printerModel:");
        stringBuilder.append(realmGet$printerModel() != null ? realmGet$printerModel() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{currentLoggedUserId:");
        stringBuilder.append(realmGet$currentLoggedUserId() != null ? realmGet$currentLoggedUserId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{lastSelectedOriginId:");
        stringBuilder.append(realmGet$lastSelectedOriginId() != null ? realmGet$lastSelectedOriginId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{lastSelectedDestinationId:");
        stringBuilder.append(realmGet$lastSelectedDestinationId() != null ? realmGet$lastSelectedDestinationId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{urlBase:");
        stringBuilder.append(realmGet$urlBase() != null ? realmGet$urlBase() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{locationEnabled:");
        stringBuilder.append(realmGet$locationEnabled());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{usersLastUpdatedMd5:");
        stringBuilder.append(realmGet$usersLastUpdatedMd5() != null ? realmGet$usersLastUpdatedMd5() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{hardwareActivationCode:");
        stringBuilder.append(realmGet$hardwareActivationCode() != null ? realmGet$hardwareActivationCode() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        // Exposes this proxy's binding to the Realm runtime and to the static helpers, which read
        // its Realm and row from it.
        return proxyState;
    }

    /**
     * Identity is the Realm path, the table name and the row index, the same three parts equals
     * compares, so equal proxies share a hash.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        // Standard 17/31 accumulation. Each component is multiplied in turn, and null strings
        // contribute 0.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit index into 32 bits. For example, rowIndex 5 contributes 5, and rowIndex
        // 2^32 + 1 gives (2^32 + 1) ^ 1 = 2^32, which casts to 0.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requires the exact same class, so a proxy never equals a plain unmanaged AppSettings,
        // even one with the same field values.
        if (o == null || getClass() != o.getClass()) return false;

        AppSettingsRealmProxy otherAppSettings = (AppSettingsRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = otherAppSettings.proxyState.getRealm$realm().getPath();
        // Proxies from different Realm files are never equal, even when their table and row index
        // match.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = otherAppSettings.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Within the same file and table, equality is sameness of row: two separate proxies for
        // row 7 are equal, while field values are never compared.
        if (proxyState.getRow$realm().getIndex() != otherAppSettings.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }

}
