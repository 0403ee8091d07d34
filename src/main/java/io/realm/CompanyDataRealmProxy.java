/*
 * Binds CompanyData objects to rows of the Realm table CompanyData, which holds a nullable integer
 * primary key id, string and boolean columns, and link lists to ElectronicTicketInformation and
 * Subsidiary. A proxy reaches its row through ProxyState, which realm$injectObjectContext fills
 * from the thread-local BaseRealm.objectContext. Its accessors use column indices cached in
 * CompanyDataColumnInfo. Static methods move data between JSON, unmanaged objects and the table,
 * recursing into the two linked types' proxies with one shared identity cache, so an object met
 * twice maps to one row or copy. The constructor dereferences proxyState, so callers here set that
 * context before new and clear it in finally.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import br.com.fenrelix.guichedriver.model.CompanyData;
import br.com.fenrelix.guichedriver.model.ElectronicTicketInformation;
import br.com.fenrelix.guichedriver.model.Subsidiary;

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

public class CompanyDataRealmProxy extends CompanyData
    implements RealmObjectProxy, CompanyDataRealmProxyInterface {

    /**
     * Holds the column index of every CompanyData property. Each index is resolved by property
     * name against the schema of the opened file rather than taken from declaration order.
     * Accessors and the static writers read these fields instead of looking up names on every
     * access.
     */
    static final class CompanyDataColumnInfo extends ColumnInfo {
        /**
         * One long per persisted property, named after it with an Index suffix. The list
         * properties bpe and subsidiaries get an index like the scalar columns, because their link
         * lists are stored in a column of the row.
         */
        long idIndex;
        long nameIndex;
        long cnaeIndex;
        long cnpjIndex;
        long crtIndex;
        long tarIndex;
        long transportModeIndex;
        long enableMultipleTravelsIndex;
        long enableVehicleInfoIndex;
        long bpeIndex;
        long subsidiariesIndex;
        long fiscalIndex;
        long enableRetroactiveSaleIndex;
        long enablePrintDriverCopyIndex;
        long customerCardNumberPrefixIndex;
        long mandatoryGeolocationIndex;
        long certificatePasswordIndex;

        CompanyDataColumnInfo(OsSchemaInfo schemaInfo) {
            // The 17 passed to the base class is the number of columns tracked. It matches the
            // seventeen addColumnDetails calls below, the 17 given to the schema builder and the
            // seventeen names in FIELD_NAMES, so adding a property means updating each of these
            // together.
            super(17);
            // Looks the class up by the same name that getSimpleClassName returns and the schema
            // builder registers. Each addColumnDetails call then turns one property name into its
            // column index in that class.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("CompanyData");
            this.idIndex = addColumnDetails("id", objectSchemaInfo);
            this.nameIndex = addColumnDetails("name", objectSchemaInfo);
            this.cnaeIndex = addColumnDetails("cnae", objectSchemaInfo);
            this.cnpjIndex = addColumnDetails("cnpj", objectSchemaInfo);
            this.crtIndex = addColumnDetails("crt", objectSchemaInfo);
            this.tarIndex = addColumnDetails("tar", objectSchemaInfo);
            this.transportModeIndex = addColumnDetails("transportMode", objectSchemaInfo);
            this.enableMultipleTravelsIndex = addColumnDetails("enableMultipleTravels", objectSchemaInfo);
            this.enableVehicleInfoIndex = addColumnDetails("enableVehicleInfo", objectSchemaInfo);
            this.bpeIndex = addColumnDetails("bpe", objectSchemaInfo);
            this.subsidiariesIndex = addColumnDetails("subsidiaries", objectSchemaInfo);
            this.fiscalIndex = addColumnDetails("fiscal", objectSchemaInfo);
            this.enableRetroactiveSaleIndex = addColumnDetails("enableRetroactiveSale", objectSchemaInfo);
            this.enablePrintDriverCopyIndex = addColumnDetails("enablePrintDriverCopy", objectSchemaInfo);
            this.customerCardNumberPrefixIndex = addColumnDetails("customerCardNumberPrefix", objectSchemaInfo);
            this.mandatoryGeolocationIndex = addColumnDetails("mandatoryGeolocation", objectSchemaInfo);
            this.certificatePasswordIndex = addColumnDetails("certificatePassword", objectSchemaInfo);
        }

        /**
         * Copy constructor. The base constructor receives src and the mutable flag, and copy(src,
         * this) then transfers the seventeen index fields, which are declared only in this
         * subclass and so are unknown to the base class.
         */
        CompanyDataColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new CompanyDataColumnInfo(this, mutable);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final CompanyDataColumnInfo src = (CompanyDataColumnInfo) rawSrc;
            final CompanyDataColumnInfo dst = (CompanyDataColumnInfo) rawDst;
            dst.idIndex = src.idIndex;
            dst.nameIndex = src.nameIndex;
            dst.cnaeIndex = src.cnaeIndex;
            dst.cnpjIndex = src.cnpjIndex;
            dst.crtIndex = src.crtIndex;
            dst.tarIndex = src.tarIndex;
            dst.transportModeIndex = src.transportModeIndex;
            dst.enableMultipleTravelsIndex = src.enableMultipleTravelsIndex;
            dst.enableVehicleInfoIndex = src.enableVehicleInfoIndex;
            dst.bpeIndex = src.bpeIndex;
            dst.subsidiariesIndex = src.subsidiariesIndex;
            dst.fiscalIndex = src.fiscalIndex;
            dst.enableRetroactiveSaleIndex = src.enableRetroactiveSaleIndex;
            dst.enablePrintDriverCopyIndex = src.enablePrintDriverCopyIndex;
            dst.customerCardNumberPrefixIndex = src.customerCardNumberPrefixIndex;
            dst.mandatoryGeolocationIndex = src.mandatoryGeolocationIndex;
            dst.certificatePasswordIndex = src.certificatePasswordIndex;
        }
    }

    /**
     * Built once during class initialisation, before the static block runs, because it appears
     * earlier in the source. It describes the schema this class expects, and
     * getExpectedObjectSchemaInfo hands it out unchanged.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();
    /**
     * Property names in schema order. The static block fills the list and wraps it as
     * unmodifiable, so callers of getFieldNames cannot alter it.
     */
    private static final List<String> FIELD_NAMES;

    /**
     * Per-instance binding state. realm$injectObjectContext assigns columnInfo and proxyState
     * once. The two RealmList fields start null; the list getters build them on first use and
     * reuse them on later calls.
     */
    private CompanyDataColumnInfo columnInfo;
    private ProxyState<CompanyData> proxyState;
    private RealmList<ElectronicTicketInformation> bpeRealmList;
    private RealmList<Subsidiary> subsidiariesRealmList;

    static {
        // Names are added in the same order in which createExpectedObjectSchemaInfo adds
        // properties to the builder; the 17 here is only the list's initial capacity.
        List<String> fieldNames = new ArrayList<String>(17);
        fieldNames.add("id");
        fieldNames.add("name");
        fieldNames.add("cnae");
        fieldNames.add("cnpj");
        fieldNames.add("crt");
        fieldNames.add("tar");
        fieldNames.add("transportMode");
        fieldNames.add("enableMultipleTravels");
        fieldNames.add("enableVehicleInfo");
        fieldNames.add("bpe");
        fieldNames.add("subsidiaries");
        fieldNames.add("fiscal");
        fieldNames.add("enableRetroactiveSale");
        fieldNames.add("enablePrintDriverCopy");
        fieldNames.add("customerCardNumberPrefix");
        fieldNames.add("mandatoryGeolocation");
        fieldNames.add("certificatePassword");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Marks construction finished. Until then the setters skip or redirect writes, as described at
     * realmSet$name. proxyState must already be non-null here or this line throws
     * NullPointerException, which is why the static methods that call new set
     * BaseRealm.objectContext just before and clear it just after.
     */
    CompanyDataRealmProxy() {
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }

        // The context is per thread, so this only sees the values set by code on the same thread
        // immediately before the proxy was constructed.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (CompanyDataColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<CompanyData>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @Override
    public java.lang.Long realmGet$id() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.idIndex)) {
            return null;
        }
        return (long) proxyState.getRow$realm().getLong(columnInfo.idIndex);
    }

    @Override
    public void realmSet$id(java.lang.Long value) {
        if (proxyState.isUnderConstruction()) {
            // primary key is ignored while the object is under construction
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        // read only field "id"
        throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    @Override
    public java.lang.String realmGet$name() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.nameIndex);
    }

    @Override
    public void realmSet$name(java.lang.String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            if (value == null) {
                row$realm.getTable().setNull(columnInfo.nameIndex, row$realm.getIndex(), true);
                return;
            }
            row$realm.getTable().setString(columnInfo.nameIndex, row$realm.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.nameIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.nameIndex, value);
    }

    @Override
    public java.lang.String realmGet$cnae() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.cnaeIndex);
    }

    @Override
    public void realmSet$cnae(java.lang.String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            if (value == null) {
                row$realm.getTable().setNull(columnInfo.cnaeIndex, row$realm.getIndex(), true);
                return;
            }
            row$realm.getTable().setString(columnInfo.cnaeIndex, row$realm.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.cnaeIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.cnaeIndex, value);
    }

    @Override
    public java.lang.String realmGet$cnpj() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.cnpjIndex);
    }

    @Override
    public void realmSet$cnpj(java.lang.String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            if (value == null) {
                row$realm.getTable().setNull(columnInfo.cnpjIndex, row$realm.getIndex(), true);
                return;
            }
            row$realm.getTable().setString(columnInfo.cnpjIndex, row$realm.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.cnpjIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.cnpjIndex, value);
    }

    @Override
    public java.lang.String realmGet$crt() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.crtIndex);
    }

    @Override
    public void realmSet$crt(java.lang.String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            if (value == null) {
                row$realm.getTable().setNull(columnInfo.crtIndex, row$realm.getIndex(), true);
                return;
            }
            row$realm.getTable().setString(columnInfo.crtIndex, row$realm.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.crtIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.crtIndex, value);
    }

    @Override
    public java.lang.String realmGet$tar() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.tarIndex);
    }

    @Override
    public void realmSet$tar(java.lang.String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            if (value == null) {
                row$realm.getTable().setNull(columnInfo.tarIndex, row$realm.getIndex(), true);
                return;
            }
            row$realm.getTable().setString(columnInfo.tarIndex, row$realm.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.tarIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.tarIndex, value);
    }

    @Override
    public java.lang.String realmGet$transportMode() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.transportModeIndex);
    }

    @Override
    public void realmSet$transportMode(java.lang.String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            if (value == null) {
                row$realm.getTable().setNull(columnInfo.transportModeIndex, row$realm.getIndex(), true);
                return;
            }
            row$realm.getTable().setString(columnInfo.transportModeIndex, row$realm.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.transportModeIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.transportModeIndex, value);
    }

    @Override
    public boolean realmGet$enableMultipleTravels() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.enableMultipleTravelsIndex);
    }

    @Override
    public void realmSet$enableMultipleTravels(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            row$realm.getTable().setBoolean(columnInfo.enableMultipleTravelsIndex, row$realm.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.enableMultipleTravelsIndex, value);
    }

    @Override
    public boolean realmGet$enableVehicleInfo() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.enableVehicleInfoIndex);
    }

    @Override
    public void realmSet$enableVehicleInfo(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            row$realm.getTable().setBoolean(columnInfo.enableVehicleInfoIndex, row$realm.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.enableVehicleInfoIndex, value);
    }

    @Override
    public RealmList<ElectronicTicketInformation> realmGet$bpe() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (bpeRealmList != null) {
            return bpeRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.bpeIndex);
            bpeRealmList = new RealmList<ElectronicTicketInformation>(ElectronicTicketInformation.class, osList, proxyState.getRealm$realm());
            return bpeRealmList;
        }
    }

    @Override
    public void realmSet$bpe(RealmList<ElectronicTicketInformation> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("bpe")) {
                return;
            }
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<ElectronicTicketInformation> original = value;
                value = new RealmList<ElectronicTicketInformation>();
                for (ElectronicTicketInformation item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.bpeIndex);
        // The row's link list is reconciled with value. When the sizes match, each position is
        // overwritten in place with setRow; otherwise the list is emptied and refilled with
        // addRow. Example: three stored links and a new list of three give three setRow calls, a
        // new list of two gives removeAll and then two addRow calls, and null leaves the list
        // empty.
        if (value != null && value.size() == osList.size()) {
            int size = value.size();
            for (int i = 0; i < size; i++) {
                ElectronicTicketInformation linkedObject = value.get(i);
                // checkValidObject is called for each element before its row index is read through
                // its proxy state. The cast to RealmObjectProxy requires the element to be a proxy
                // instance.
                proxyState.checkValidObject(linkedObject);
                osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        } else {
            // removeAll runs before the null check, so passing null clears the stored links rather
            // than leaving them untouched.
            osList.removeAll();
            if (value == null) {
                return;
            }
            int size = value.size();
            for (int i = 0; i < size; i++) {
                ElectronicTicketInformation linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        }
    }

    @Override
    public RealmList<Subsidiary> realmGet$subsidiaries() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (subsidiariesRealmList != null) {
            return subsidiariesRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.subsidiariesIndex);
            subsidiariesRealmList = new RealmList<Subsidiary>(Subsidiary.class, osList, proxyState.getRealm$realm());
            return subsidiariesRealmList;
        }
    }

    @Override
    public void realmSet$subsidiaries(RealmList<Subsidiary> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("subsidiaries")) {
                return;
            }
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<Subsidiary> original = value;
                value = new RealmList<Subsidiary>();
                for (Subsidiary item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.subsidiariesIndex);
        // With equal sizes the existing list is kept and each link is replaced by position. A size
        // change or null goes through removeAll, and null then returns with the list left empty.
        if (value != null && value.size() == osList.size()) {
            int size = value.size();
            for (int i = 0; i < size; i++) {
                Subsidiary linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        } else {
            osList.removeAll();
            if (value == null) {
                return;
            }
            int size = value.size();
            for (int i = 0; i < size; i++) {
                Subsidiary linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        }
    }

    @Override
    public java.lang.Boolean realmGet$fiscal() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.fiscalIndex)) {
            return null;
        }
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.fiscalIndex);
    }

    @Override
    public void realmSet$fiscal(java.lang.Boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            if (value == null) {
                row$realm.getTable().setNull(columnInfo.fiscalIndex, row$realm.getIndex(), true);
                return;
            }
            row$realm.getTable().setBoolean(columnInfo.fiscalIndex, row$realm.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.fiscalIndex);
            return;
        }
        proxyState.getRow$realm().setBoolean(columnInfo.fiscalIndex, value);
    }

    @Override
    public boolean realmGet$enableRetroactiveSale() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.enableRetroactiveSaleIndex);
    }

    @Override
    public void realmSet$enableRetroactiveSale(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            row$realm.getTable().setBoolean(columnInfo.enableRetroactiveSaleIndex, row$realm.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.enableRetroactiveSaleIndex, value);
    }

    @Override
    public boolean realmGet$enablePrintDriverCopy() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.enablePrintDriverCopyIndex);
    }

    @Override
    public void realmSet$enablePrintDriverCopy(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            row$realm.getTable().setBoolean(columnInfo.enablePrintDriverCopyIndex, row$realm.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.enablePrintDriverCopyIndex, value);
    }

    @Override
    public java.lang.String realmGet$customerCardNumberPrefix() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.customerCardNumberPrefixIndex);
    }

    @Override
    public void realmSet$customerCardNumberPrefix(java.lang.String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            if (value == null) {
                row$realm.getTable().setNull(columnInfo.customerCardNumberPrefixIndex, row$realm.getIndex(), true);
                return;
            }
            row$realm.getTable().setString(columnInfo.customerCardNumberPrefixIndex, row$realm.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.customerCardNumberPrefixIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.customerCardNumberPrefixIndex, value);
    }

    @Override
    public boolean realmGet$mandatoryGeolocation() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.mandatoryGeolocationIndex);
    }

    @Override
    public void realmSet$mandatoryGeolocation(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            row$realm.getTable().setBoolean(columnInfo.mandatoryGeolocationIndex, row$realm.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.mandatoryGeolocationIndex, value);
    }

    @Override
    public java.lang.String realmGet$certificatePassword() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.certificatePasswordIndex);
    }

    @Override
    public void realmSet$certificatePassword(java.lang.String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            if (value == null) {
                row$realm.getTable().setNull(columnInfo.certificatePasswordIndex, row$realm.getIndex(), true);
                return;
            }
            row$realm.getTable().setString(columnInfo.certificatePasswordIndex, row$realm.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.certificatePasswordIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.certificatePasswordIndex, value);
    }

    // Arguments per property: primary key, indexed, required
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // Declares 17 persisted properties and 0 computed ones. Following the argument order noted
        // above, id is the primary key, indexed and not required, so null is a legal key. The
        // strings and fiscal are neither indexed nor required, and the other five booleans are
        // required, which is why the JSON readers reject null for them. The two list properties
        // are added as links to the named target classes.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("CompanyData", 17, 0);
        builder.addPersistedProperty("id", RealmFieldType.INTEGER, true, true, false);
        builder.addPersistedProperty("name", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("cnae", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("cnpj", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("crt", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("tar", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("transportMode", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("enableMultipleTravels", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("enableVehicleInfo", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedLinkProperty("bpe", RealmFieldType.LIST, "ElectronicTicketInformation");
        builder.addPersistedLinkProperty("subsidiaries", RealmFieldType.LIST, "Subsidiary");
        builder.addPersistedProperty("fiscal", RealmFieldType.BOOLEAN, false, false, false);
        builder.addPersistedProperty("enableRetroactiveSale", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("enablePrintDriverCopy", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("customerCardNumberPrefix", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("mandatoryGeolocation", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("certificatePassword", RealmFieldType.STRING, false, false, false);
        return builder.build();
    }

    /**
     * Returns the schema built once at class load; it is not rebuilt on each call.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Resolves column indices against the given schema info, so the result depends on the file
     * actually opened rather than on expectedObjectSchemaInfo.
     */
    public static CompanyDataColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new CompanyDataColumnInfo(schemaInfo);
    }

    /**
     * Must equal the class name used by the schema builder and by the column lookup, because all
     * three identify the same table.
     */
    public static String getSimpleClassName() {
        return "CompanyData";
    }

    /**
     * Returns the shared unmodifiable list, so callers cannot add or remove names.
     */
    public static java.util.List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    @SuppressWarnings("cast")
    public static CompanyData createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Collects the list properties that the JSON will set, so that construction of a new
        // object skips writing them. The capacity 2 matches the two list properties.
        final List<String> excludeFields = new ArrayList<String>(2);
        CompanyData resultObj = null;
        if (update) {
            Table table = realm.getTable(CompanyData.class);
            long pkColumnIndex = ((CompanyDataColumnInfo) realm.getSchema().getColumnInfo(CompanyData.class)).idIndex;
            long rowIndex = Table.NO_MATCH;
            // A JSON null id looks for a row whose id cell is null, because the key column is
            // nullable. Otherwise the key is read with getLong, which throws JSONException when
            // the value cannot be converted to a number.
            if (json.isNull("id")) {
                rowIndex = table.findFirstNull(pkColumnIndex);
            } else {
                rowIndex = table.findFirstLong(pkColumnIndex, json.getLong("id"));
            }
            // NO_MATCH means no row has this key. resultObj then stays null, so the creation
            // branch below runs even though update was requested.
            if (rowIndex != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    // realm$injectObjectContext reads this thread-local context while the proxy is
                    // built. The false argument turns off default values for the existing row.
                    // clear in finally keeps the context from reaching the next object built on
                    // this thread, even if construction throws.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(CompanyData.class), false, Collections.<String> emptyList());
                    resultObj = new io.realm.CompanyDataRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        if (resultObj == null) {
            if (json.has("bpe")) {
                excludeFields.add("bpe");
            }
            if (json.has("subsidiaries")) {
                excludeFields.add("subsidiaries");
            }
            // Creation needs the key up front because the row is created with it. A missing id key
            // fails here, while an explicit null creates the row with a null key.
            if (json.has("id")) {
                if (json.isNull("id")) {
                    // createObjectInternal receives true here, whereas copy passes false.
                    // excludeFields keeps bpe and subsidiaries out of construction when the JSON
                    // supplies them.
                    resultObj = (io.realm.CompanyDataRealmProxy) realm.createObjectInternal(CompanyData.class, null, true, excludeFields);
                } else {
                    resultObj = (io.realm.CompanyDataRealmProxy) realm.createObjectInternal(CompanyData.class, json.getLong("id"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            }
        }

        final CompanyDataRealmProxyInterface objProxy = (CompanyDataRealmProxyInterface) resultObj;
        // Every scalar key follows the same pattern: skipped when absent, cleared when null, and
        // otherwise set through the proxy setter, which validates the Realm first.
        if (json.has("name")) {
            if (json.isNull("name")) {
                objProxy.realmSet$name(null);
            } else {
                objProxy.realmSet$name((String) json.getString("name"));
            }
        }
        if (json.has("cnae")) {
            if (json.isNull("cnae")) {
                objProxy.realmSet$cnae(null);
            } else {
                objProxy.realmSet$cnae((String) json.getString("cnae"));
            }
        }
        if (json.has("cnpj")) {
            if (json.isNull("cnpj")) {
                objProxy.realmSet$cnpj(null);
            } else {
                objProxy.realmSet$cnpj((String) json.getString("cnpj"));
            }
        }
        if (json.has("crt")) {
            if (json.isNull("crt")) {
                objProxy.realmSet$crt(null);
            } else {
                objProxy.realmSet$crt((String) json.getString("crt"));
            }
        }
        if (json.has("tar")) {
            if (json.isNull("tar")) {
                objProxy.realmSet$tar(null);
            } else {
                objProxy.realmSet$tar((String) json.getString("tar"));
            }
        }
        if (json.has("transportMode")) {
            if (json.isNull("transportMode")) {
                objProxy.realmSet$transportMode(null);
            } else {
                objProxy.realmSet$transportMode((String) json.getString("transportMode"));
            }
        }
        // Required boolean columns cannot hold null, so a JSON null throws
        // IllegalArgumentException. Keys processed above it remain written to the object.
        if (json.has("enableMultipleTravels")) {
            if (json.isNull("enableMultipleTravels")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'enableMultipleTravels' to null.");
            } else {
                objProxy.realmSet$enableMultipleTravels((boolean) json.getBoolean("enableMultipleTravels"));
            }
        }
        if (json.has("enableVehicleInfo")) {
            if (json.isNull("enableVehicleInfo")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'enableVehicleInfo' to null.");
            } else {
                objProxy.realmSet$enableVehicleInfo((boolean) json.getBoolean("enableVehicleInfo"));
            }
        }
        if (json.has("bpe")) {
            if (json.isNull("bpe")) {
                objProxy.realmSet$bpe(null);
            } else {
                // For a present, non-null array, the existing list is cleared first. Each element
                // is then built or updated by ElectronicTicketInformationRealmProxy with the same
                // update flag and appended, so the list ends up holding exactly the array's
                // elements in array order. A JSON null calls realmSet$bpe(null), which empties the
                // list.
                objProxy.realmGet$bpe().clear();
                JSONArray array = json.getJSONArray("bpe");
                for (int i = 0; i < array.length(); i++) {
                    ElectronicTicketInformation item = ElectronicTicketInformationRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$bpe().add(item);
                }
            }
        }
        if (json.has("subsidiaries")) {
            if (json.isNull("subsidiaries")) {
                objProxy.realmSet$subsidiaries(null);
            } else {
                // Same clear-then-append rebuild as bpe, with each element delegated to
                // SubsidiaryRealmProxy. getJSONArray throws JSONException when the value is not an
                // array.
                objProxy.realmGet$subsidiaries().clear();
                JSONArray array = json.getJSONArray("subsidiaries");
                for (int i = 0; i < array.length(); i++) {
                    Subsidiary item = SubsidiaryRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$subsidiaries().add(item);
                }
            }
        }
        // fiscal accepts null because its column is nullable, unlike the other boolean keys, which
        // throw on null.
        if (json.has("fiscal")) {
            if (json.isNull("fiscal")) {
                objProxy.realmSet$fiscal(null);
            } else {
                objProxy.realmSet$fiscal((boolean) json.getBoolean("fiscal"));
            }
        }
        if (json.has("enableRetroactiveSale")) {
            if (json.isNull("enableRetroactiveSale")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'enableRetroactiveSale' to null.");
            } else {
                objProxy.realmSet$enableRetroactiveSale((boolean) json.getBoolean("enableRetroactiveSale"));
            }
        }
        if (json.has("enablePrintDriverCopy")) {
            if (json.isNull("enablePrintDriverCopy")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'enablePrintDriverCopy' to null.");
            } else {
                objProxy.realmSet$enablePrintDriverCopy((boolean) json.getBoolean("enablePrintDriverCopy"));
            }
        }
        if (json.has("customerCardNumberPrefix")) {
            if (json.isNull("customerCardNumberPrefix")) {
                objProxy.realmSet$customerCardNumberPrefix(null);
            } else {
                objProxy.realmSet$customerCardNumberPrefix((String) json.getString("customerCardNumberPrefix"));
            }
        }
        if (json.has("mandatoryGeolocation")) {
            if (json.isNull("mandatoryGeolocation")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'mandatoryGeolocation' to null.");
            } else {
                objProxy.realmSet$mandatoryGeolocation((boolean) json.getBoolean("mandatoryGeolocation"));
            }
        }
        if (json.has("certificatePassword")) {
            if (json.isNull("certificatePassword")) {
                objProxy.realmSet$certificatePassword(null);
            } else {
                objProxy.realmSet$certificatePassword((String) json.getString("certificatePassword"));
            }
        }
        // resultObj is managed in both branches: it is either the proxy bound to the existing row
        // or the object returned by createObjectInternal.
        return resultObj;
    }

    @SuppressWarnings("cast")
    public static CompanyData createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
        // obj is a plain CompanyData, not a proxy, so calls through objProxy reach the model's own
        // accessors, and the database is not touched until copyToRealm.
        final CompanyData obj = new CompanyData();
        final CompanyDataRealmProxyInterface objProxy = (CompanyDataRealmProxyInterface) obj;
        boolean jsonHasPrimaryKey = false;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("id")) {
                // A null token must be consumed with skipValue before the setter runs. Otherwise
                // the reader would still be positioned on the null when nextName is called for the
                // next key.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$id(null);
                } else {
                objProxy.realmSet$id((long) reader.nextLong());
                }
                // Set to true for both a number and an explicit null, so an object whose id is
                // null passes the final check.
                jsonHasPrimaryKey = true;
            } else if (name.equals("name")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$name(null);
                } else {
                objProxy.realmSet$name((String) reader.nextString());
                }
            } else if (name.equals("cnae")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$cnae(null);
                } else {
                objProxy.realmSet$cnae((String) reader.nextString());
                }
            } else if (name.equals("cnpj")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$cnpj(null);
                } else {
                objProxy.realmSet$cnpj((String) reader.nextString());
                }
            } else if (name.equals("crt")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$crt(null);
                } else {
                objProxy.realmSet$crt((String) reader.nextString());
                }
            } else if (name.equals("tar")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$tar(null);
                } else {
                objProxy.realmSet$tar((String) reader.nextString());
                }
            } else if (name.equals("transportMode")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$transportMode(null);
                } else {
                objProxy.realmSet$transportMode((String) reader.nextString());
                }
            } else if (name.equals("enableMultipleTravels")) {
                // For required booleans the null is consumed first and then rejected, so the
                // reader has already moved past the value when the exception is thrown.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'enableMultipleTravels' to null.");
                } else {
                objProxy.realmSet$enableMultipleTravels((boolean) reader.nextBoolean());
                }
            } else if (name.equals("enableVehicleInfo")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'enableVehicleInfo' to null.");
                } else {
                objProxy.realmSet$enableVehicleInfo((boolean) reader.nextBoolean());
                }
            } else if (name.equals("bpe")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$bpe(null);
                } else {
                    // An empty unmanaged list is installed before the array is read. Each nested
                    // object is then parsed by the linked proxy's stream method, which consumes
                    // one whole object per call, and appended. endArray closes the array once
                    // hasNext turns false.
                    objProxy.realmSet$bpe(new RealmList<ElectronicTicketInformation>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        ElectronicTicketInformation item = ElectronicTicketInformationRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$bpe().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("subsidiaries")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$subsidiaries(null);
                } else {
                    // Same array-reading loop as bpe, with each element parsed by
                    // SubsidiaryRealmProxy.createUsingJsonStream.
                    objProxy.realmSet$subsidiaries(new RealmList<Subsidiary>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        Subsidiary item = SubsidiaryRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$subsidiaries().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("fiscal")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$fiscal(null);
                } else {
                objProxy.realmSet$fiscal((boolean) reader.nextBoolean());
                }
            } else if (name.equals("enableRetroactiveSale")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'enableRetroactiveSale' to null.");
                } else {
                objProxy.realmSet$enableRetroactiveSale((boolean) reader.nextBoolean());
                }
            } else if (name.equals("enablePrintDriverCopy")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'enablePrintDriverCopy' to null.");
                } else {
                objProxy.realmSet$enablePrintDriverCopy((boolean) reader.nextBoolean());
                }
            } else if (name.equals("customerCardNumberPrefix")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$customerCardNumberPrefix(null);
                } else {
                objProxy.realmSet$customerCardNumberPrefix((String) reader.nextString());
                }
            } else if (name.equals("mandatoryGeolocation")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'mandatoryGeolocation' to null.");
                } else {
                objProxy.realmSet$mandatoryGeolocation((boolean) reader.nextBoolean());
                }
            } else if (name.equals("certificatePassword")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$certificatePassword(null);
                } else {
                objProxy.realmSet$certificatePassword((String) reader.nextString());
                }
            } else {
                // Unknown keys are skipped together with their whole value, nested objects and
                // arrays included, so extra JSON fields do not stop the parse.
                reader.skipValue();
            }
        }
        reader.endObject();
        // Checked only after endObject, so the full object has been read even when the key is
        // missing.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
        }
        // copyToRealm returns the managed counterpart, and that is what the caller receives; obj
        // itself stays unmanaged.
        return realm.copyToRealm(obj);
    }

    /**
     * Returns a managed CompanyData for object. Objects managed by another thread's Realm are
     * rejected, objects managed by a Realm with the same path are returned as they are, and
     * objects already handled in this traversal come from cache. Otherwise, with update true and a
     * row with a matching id, that row is bound to a proxy and overwritten through update; in
     * every other case copy creates a new row.
     */
    public static CompanyData copyOrUpdate(Realm realm, CompanyData object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // The thread check comes before the path check, so an object from the same file but
        // another thread is still rejected.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().threadId != realm.threadId) {
            throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return object;
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // cache maps source objects to their managed results across the whole recursive copy.
        // Shared or circular links therefore resolve to one row instead of a duplicate or endless
        // recursion.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (CompanyData) cachedRealmObject;
        }

        CompanyData realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(CompanyData.class);
            long pkColumnIndex = ((CompanyDataColumnInfo) realm.getSchema().getColumnInfo(CompanyData.class)).idIndex;
            long rowIndex = Table.NO_MATCH;
            Number value = ((CompanyDataRealmProxyInterface) object).realmGet$id();
            // A null id is looked up as a null key, because the primary key column is nullable.
            if (value == null) {
                rowIndex = table.findFirstNull(pkColumnIndex);
            } else {
                rowIndex = table.findFirstLong(pkColumnIndex, value.longValue());
            }
            if (rowIndex == Table.NO_MATCH) {
                // No existing row, so an update cannot apply. copy runs instead and creates the
                // row, and it receives the original update flag so that linked objects may still
                // be updated.
                canUpdate = false;
            } else {
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(CompanyData.class), false, Collections.<String> emptyList());
                    realmObject = new io.realm.CompanyDataRealmProxy();
                    // The new proxy is cached before update runs, so links that lead back to
                    // object resolve to this proxy.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }
        return (canUpdate) ? update(realm, realmObject, object, cache) : copy(realm, object, update, cache);
    }

    /**
     * Creates a new managed row keyed by newObject's id and fills it from newObject. A repeated
     * call with an object already in cache returns the earlier result without creating another
     * row.
     */
    public static CompanyData copy(Realm realm, CompanyData newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (CompanyData) cachedRealmObject;
        }

        // The id is passed at creation because realmSet$id ignores writes during construction and
        // throws afterwards. false turns off default values for the new row, and the empty
        // exclusion list means no list field is skipped.
        CompanyData realmObject = realm.createObjectInternal(CompanyData.class, ((CompanyDataRealmProxyInterface) newObject).realmGet$id(), false, Collections.<String>emptyList());
        // Cached before any field or link is copied, so a link cycle back to newObject finds this
        // row rather than creating another.
        cache.put(newObject, (RealmObjectProxy) realmObject);

        CompanyDataRealmProxyInterface realmObjectSource = (CompanyDataRealmProxyInterface) newObject;
        CompanyDataRealmProxyInterface realmObjectCopy = (CompanyDataRealmProxyInterface) realmObject;

        realmObjectCopy.realmSet$name(realmObjectSource.realmGet$name());
        realmObjectCopy.realmSet$cnae(realmObjectSource.realmGet$cnae());
        realmObjectCopy.realmSet$cnpj(realmObjectSource.realmGet$cnpj());
        realmObjectCopy.realmSet$crt(realmObjectSource.realmGet$crt());
        realmObjectCopy.realmSet$tar(realmObjectSource.realmGet$tar());
        realmObjectCopy.realmSet$transportMode(realmObjectSource.realmGet$transportMode());
        realmObjectCopy.realmSet$enableMultipleTravels(realmObjectSource.realmGet$enableMultipleTravels());
        realmObjectCopy.realmSet$enableVehicleInfo(realmObjectSource.realmGet$enableVehicleInfo());

        // A null source list leaves the new row's list as it was created. Otherwise the managed
        // list is cleared and refilled in source order, using cached results for elements already
        // seen and the linked proxy's copyOrUpdate, with the caller's update flag, for the rest.
        RealmList<ElectronicTicketInformation> bpeList = realmObjectSource.realmGet$bpe();
        if (bpeList != null) {
            RealmList<ElectronicTicketInformation> bpeRealmList = realmObjectCopy.realmGet$bpe();
            bpeRealmList.clear();
            for (int i = 0; i < bpeList.size(); i++) {
                ElectronicTicketInformation bpeItem = bpeList.get(i);
                ElectronicTicketInformation cachebpe = (ElectronicTicketInformation) cache.get(bpeItem);
                if (cachebpe != null) {
                    bpeRealmList.add(cachebpe);
                } else {
                    bpeRealmList.add(ElectronicTicketInformationRealmProxy.copyOrUpdate(realm, bpeItem, update, cache));
                }
            }
        }

        // Same handling for subsidiaries, with uncached elements delegated to
        // SubsidiaryRealmProxy.copyOrUpdate.
        RealmList<Subsidiary> subsidiariesList = realmObjectSource.realmGet$subsidiaries();
        if (subsidiariesList != null) {
            RealmList<Subsidiary> subsidiariesRealmList = realmObjectCopy.realmGet$subsidiaries();
            subsidiariesRealmList.clear();
            for (int i = 0; i < subsidiariesList.size(); i++) {
                Subsidiary subsidiariesItem = subsidiariesList.get(i);
                Subsidiary cachesubsidiaries = (Subsidiary) cache.get(subsidiariesItem);
                if (cachesubsidiaries != null) {
                    subsidiariesRealmList.add(cachesubsidiaries);
                } else {
                    subsidiariesRealmList.add(SubsidiaryRealmProxy.copyOrUpdate(realm, subsidiariesItem, update, cache));
                }
            }
        }

        realmObjectCopy.realmSet$fiscal(realmObjectSource.realmGet$fiscal());
        realmObjectCopy.realmSet$enableRetroactiveSale(realmObjectSource.realmGet$enableRetroactiveSale());
        realmObjectCopy.realmSet$enablePrintDriverCopy(realmObjectSource.realmGet$enablePrintDriverCopy());
        realmObjectCopy.realmSet$customerCardNumberPrefix(realmObjectSource.realmGet$customerCardNumberPrefix());
        realmObjectCopy.realmSet$mandatoryGeolocation(realmObjectSource.realmGet$mandatoryGeolocation());
        realmObjectCopy.realmSet$certificatePassword(realmObjectSource.realmGet$certificatePassword());
        return realmObject;
    }

    /**
     * Writes one object into the table through the static native setters, without creating a
     * proxy, and returns its row index. A managed object from the same path just returns its
     * existing row index. Otherwise an existing row with the same id raises the duplicate-key
     * exception before any field is written.
     */
    public static long insert(Realm realm, CompanyData object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(CompanyData.class);
        // The native table pointer is read once and passed to every static setter below, which
        // write cells by column and row index without a Row object.
        long tableNativePtr = table.getNativePtr();
        CompanyDataColumnInfo columnInfo = (CompanyDataColumnInfo) realm.getSchema().getColumnInfo(CompanyData.class);
        long pkColumnIndex = columnInfo.idIndex;
        long rowIndex = Table.NO_MATCH;
        Number primaryKeyValue = ((CompanyDataRealmProxyInterface) object).realmGet$id();
        if (primaryKeyValue == null) {
            // Null ids are searched as null cells because the key column is nullable. The other
            // branch reads realmGet$id again and auto-unboxes it for nativeFindFirstInt.
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((CompanyDataRealmProxyInterface) object).realmGet$id());
        }
        if (rowIndex == Table.NO_MATCH) {
            // The row is created with the key already set, which is why id never appears among the
            // field writes below.
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((CompanyDataRealmProxyInterface) object).realmGet$id());
        } else {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // The row index is cached before the lists are walked, so later lookups of this object in
        // the same call tree reuse the row instead of inserting it again.
        cache.put(object, rowIndex);
        // Null strings are skipped rather than written as null, so the new row keeps the cell
        // value it was created with. insertOrUpdate differs here by writing explicit nulls.
        String realmGet$name = ((CompanyDataRealmProxyInterface) object).realmGet$name();
        if (realmGet$name != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nameIndex, rowIndex, realmGet$name, false);
        }
        String realmGet$cnae = ((CompanyDataRealmProxyInterface) object).realmGet$cnae();
        if (realmGet$cnae != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.cnaeIndex, rowIndex, realmGet$cnae, false);
        }
        String realmGet$cnpj = ((CompanyDataRealmProxyInterface) object).realmGet$cnpj();
        if (realmGet$cnpj != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.cnpjIndex, rowIndex, realmGet$cnpj, false);
        }
        String realmGet$crt = ((CompanyDataRealmProxyInterface) object).realmGet$crt();
        if (realmGet$crt != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.crtIndex, rowIndex, realmGet$crt, false);
        }
        String realmGet$tar = ((CompanyDataRealmProxyInterface) object).realmGet$tar();
        if (realmGet$tar != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.tarIndex, rowIndex, realmGet$tar, false);
        }
        String realmGet$transportMode = ((CompanyDataRealmProxyInterface) object).realmGet$transportMode();
        if (realmGet$transportMode != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.transportModeIndex, rowIndex, realmGet$transportMode, false);
        }
        // Required booleans are written unconditionally, since their getters return primitives.
        Table.nativeSetBoolean(tableNativePtr, columnInfo.enableMultipleTravelsIndex, rowIndex, ((CompanyDataRealmProxyInterface) object).realmGet$enableMultipleTravels(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.enableVehicleInfoIndex, rowIndex, ((CompanyDataRealmProxyInterface) object).realmGet$enableVehicleInfo(), false);

        // Each list element is looked up in cache first and inserted through the linked proxy only
        // when it is absent. The resulting row index is appended, so an element shared by several
        // objects is linked rather than inserted twice.
        RealmList<ElectronicTicketInformation> bpeList = ((CompanyDataRealmProxyInterface) object).realmGet$bpe();
        if (bpeList != null) {
            OsList bpeOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.bpeIndex);
            for (ElectronicTicketInformation bpeItem : bpeList) {
                Long cacheItemIndexbpe = cache.get(bpeItem);
                if (cacheItemIndexbpe == null) {
                    cacheItemIndexbpe = ElectronicTicketInformationRealmProxy.insert(realm, bpeItem, cache);
                }
                bpeOsList.addRow(cacheItemIndexbpe);
            }
        }

        RealmList<Subsidiary> subsidiariesList = ((CompanyDataRealmProxyInterface) object).realmGet$subsidiaries();
        if (subsidiariesList != null) {
            OsList subsidiariesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.subsidiariesIndex);
            for (Subsidiary subsidiariesItem : subsidiariesList) {
                Long cacheItemIndexsubsidiaries = cache.get(subsidiariesItem);
                if (cacheItemIndexsubsidiaries == null) {
                    cacheItemIndexsubsidiaries = SubsidiaryRealmProxy.insert(realm, subsidiariesItem, cache);
                }
                subsidiariesOsList.addRow(cacheItemIndexsubsidiaries);
            }
        }

        // The nullable fiscal flag is written only when it is non-null, like the strings.
        Boolean realmGet$fiscal = ((CompanyDataRealmProxyInterface) object).realmGet$fiscal();
        if (realmGet$fiscal != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.fiscalIndex, rowIndex, realmGet$fiscal, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.enableRetroactiveSaleIndex, rowIndex, ((CompanyDataRealmProxyInterface) object).realmGet$enableRetroactiveSale(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.enablePrintDriverCopyIndex, rowIndex, ((CompanyDataRealmProxyInterface) object).realmGet$enablePrintDriverCopy(), false);
        String realmGet$customerCardNumberPrefix = ((CompanyDataRealmProxyInterface) object).realmGet$customerCardNumberPrefix();
        if (realmGet$customerCardNumberPrefix != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.customerCardNumberPrefixIndex, rowIndex, realmGet$customerCardNumberPrefix, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.mandatoryGeolocationIndex, rowIndex, ((CompanyDataRealmProxyInterface) object).realmGet$mandatoryGeolocation(), false);
        String realmGet$certificatePassword = ((CompanyDataRealmProxyInterface) object).realmGet$certificatePassword();
        if (realmGet$certificatePassword != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.certificatePasswordIndex, rowIndex, realmGet$certificatePassword, false);
        }
        return rowIndex;
    }

    /**
     * Bulk form of insert. The table, its native pointer and the column info are fetched once
     * before the loop. Objects already in cache are skipped entirely, and same-path managed
     * objects only record their existing row index. Every other object goes through the
     * single-object insert steps, including the duplicate-key exception when a row with its id
     * exists.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(CompanyData.class);
        long tableNativePtr = table.getNativePtr();
        CompanyDataColumnInfo columnInfo = (CompanyDataColumnInfo) realm.getSchema().getColumnInfo(CompanyData.class);
        long pkColumnIndex = columnInfo.idIndex;
        CompanyData object = null;
        while (objects.hasNext()) {
            object = (CompanyData) objects.next();
            // containsKey stops an object from being written twice when it appears more than once
            // in the iterator or was already inserted earlier in the batch as another object's
            // link.
            if (!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                long rowIndex = Table.NO_MATCH;
                Number primaryKeyValue = ((CompanyDataRealmProxyInterface) object).realmGet$id();
                if (primaryKeyValue == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
                } else {
                    rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((CompanyDataRealmProxyInterface) object).realmGet$id());
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((CompanyDataRealmProxyInterface) object).realmGet$id());
                } else {
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                cache.put(object, rowIndex);
                String realmGet$name = ((CompanyDataRealmProxyInterface) object).realmGet$name();
                if (realmGet$name != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.nameIndex, rowIndex, realmGet$name, false);
                }
                String realmGet$cnae = ((CompanyDataRealmProxyInterface) object).realmGet$cnae();
                if (realmGet$cnae != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.cnaeIndex, rowIndex, realmGet$cnae, false);
                }
                String realmGet$cnpj = ((CompanyDataRealmProxyInterface) object).realmGet$cnpj();
                if (realmGet$cnpj != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.cnpjIndex, rowIndex, realmGet$cnpj, false);
                }
                String realmGet$crt = ((CompanyDataRealmProxyInterface) object).realmGet$crt();
                if (realmGet$crt != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.crtIndex, rowIndex, realmGet$crt, false);
                }
                String realmGet$tar = ((CompanyDataRealmProxyInterface) object).realmGet$tar();
                if (realmGet$tar != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.tarIndex, rowIndex, realmGet$tar, false);
                }
                String realmGet$transportMode = ((CompanyDataRealmProxyInterface) object).realmGet$transportMode();
                if (realmGet$transportMode != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.transportModeIndex, rowIndex, realmGet$transportMode, false);
                }
                Table.nativeSetBoolean(tableNativePtr, columnInfo.enableMultipleTravelsIndex, rowIndex, ((CompanyDataRealmProxyInterface) object).realmGet$enableMultipleTravels(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.enableVehicleInfoIndex, rowIndex, ((CompanyDataRealmProxyInterface) object).realmGet$enableVehicleInfo(), false);

                RealmList<ElectronicTicketInformation> bpeList = ((CompanyDataRealmProxyInterface) object).realmGet$bpe();
                if (bpeList != null) {
                    OsList bpeOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.bpeIndex);
                    for (ElectronicTicketInformation bpeItem : bpeList) {
                        Long cacheItemIndexbpe = cache.get(bpeItem);
                        if (cacheItemIndexbpe == null) {
                            cacheItemIndexbpe = ElectronicTicketInformationRealmProxy.insert(realm, bpeItem, cache);
                        }
                        bpeOsList.addRow(cacheItemIndexbpe);
                    }
                }

                RealmList<Subsidiary> subsidiariesList = ((CompanyDataRealmProxyInterface) object).realmGet$subsidiaries();
                if (subsidiariesList != null) {
                    OsList subsidiariesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.subsidiariesIndex);
                    for (Subsidiary subsidiariesItem : subsidiariesList) {
                        Long cacheItemIndexsubsidiaries = cache.get(subsidiariesItem);
                        if (cacheItemIndexsubsidiaries == null) {
                            cacheItemIndexsubsidiaries = SubsidiaryRealmProxy.insert(realm, subsidiariesItem, cache);
                        }
                        subsidiariesOsList.addRow(cacheItemIndexsubsidiaries);
                    }
                }

                Boolean realmGet$fiscal = ((CompanyDataRealmProxyInterface) object).realmGet$fiscal();
                if (realmGet$fiscal != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.fiscalIndex, rowIndex, realmGet$fiscal, false);
                }
                Table.nativeSetBoolean(tableNativePtr, columnInfo.enableRetroactiveSaleIndex, rowIndex, ((CompanyDataRealmProxyInterface) object).realmGet$enableRetroactiveSale(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.enablePrintDriverCopyIndex, rowIndex, ((CompanyDataRealmProxyInterface) object).realmGet$enablePrintDriverCopy(), false);
                String realmGet$customerCardNumberPrefix = ((CompanyDataRealmProxyInterface) object).realmGet$customerCardNumberPrefix();
                if (realmGet$customerCardNumberPrefix != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.customerCardNumberPrefixIndex, rowIndex, realmGet$customerCardNumberPrefix, false);
                }
                Table.nativeSetBoolean(tableNativePtr, columnInfo.mandatoryGeolocationIndex, rowIndex, ((CompanyDataRealmProxyInterface) object).realmGet$mandatoryGeolocation(), false);
                String realmGet$certificatePassword = ((CompanyDataRealmProxyInterface) object).realmGet$certificatePassword();
                if (realmGet$certificatePassword != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.certificatePasswordIndex, rowIndex, realmGet$certificatePassword, false);
                }
            }
        }
    }

    /**
     * Like insert, but an existing row with the same id is reused and overwritten instead of
     * raising a duplicate-key exception. Null values are written as explicit nulls, so no field
     * keeps an earlier value of the reused row.
     */
    public static long insertOrUpdate(Realm realm, CompanyData object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(CompanyData.class);
        long tableNativePtr = table.getNativePtr();
        CompanyDataColumnInfo columnInfo = (CompanyDataColumnInfo) realm.getSchema().getColumnInfo(CompanyData.class);
        long pkColumnIndex = columnInfo.idIndex;
        long rowIndex = Table.NO_MATCH;
        Number primaryKeyValue = ((CompanyDataRealmProxyInterface) object).realmGet$id();
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((CompanyDataRealmProxyInterface) object).realmGet$id());
        }
        if (rowIndex == Table.NO_MATCH) {
            // Only a missing key creates a row; a found row index goes straight into the writes
            // below.
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((CompanyDataRealmProxyInterface) object).realmGet$id());
        }
        cache.put(object, rowIndex);
        String realmGet$name = ((CompanyDataRealmProxyInterface) object).realmGet$name();
        if (realmGet$name != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nameIndex, rowIndex, realmGet$name, false);
        } else {
            // The explicit setNull clears a value the reused row may already hold. insert can skip
            // this step because its row is always new.
            Table.nativeSetNull(tableNativePtr, columnInfo.nameIndex, rowIndex, false);
        }
        String realmGet$cnae = ((CompanyDataRealmProxyInterface) object).realmGet$cnae();
        if (realmGet$cnae != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.cnaeIndex, rowIndex, realmGet$cnae, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.cnaeIndex, rowIndex, false);
        }
        String realmGet$cnpj = ((CompanyDataRealmProxyInterface) object).realmGet$cnpj();
        if (realmGet$cnpj != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.cnpjIndex, rowIndex, realmGet$cnpj, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.cnpjIndex, rowIndex, false);
        }
        String realmGet$crt = ((CompanyDataRealmProxyInterface) object).realmGet$crt();
        if (realmGet$crt != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.crtIndex, rowIndex, realmGet$crt, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.crtIndex, rowIndex, false);
        }
        String realmGet$tar = ((CompanyDataRealmProxyInterface) object).realmGet$tar();
        if (realmGet$tar != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.tarIndex, rowIndex, realmGet$tar, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.tarIndex, rowIndex, false);
        }
        String realmGet$transportMode = ((CompanyDataRealmProxyInterface) object).realmGet$transportMode();
        if (realmGet$transportMode != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.transportModeIndex, rowIndex, realmGet$transportMode, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.transportModeIndex, rowIndex, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.enableMultipleTravelsIndex, rowIndex, ((CompanyDataRealmProxyInterface) object).realmGet$enableMultipleTravels(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.enableVehicleInfoIndex, rowIndex, ((CompanyDataRealmProxyInterface) object).realmGet$enableVehicleInfo(), false);

        // The list column is opened before the sizes are compared, so the comparison is against
        // the links currently stored in the reused row. Equal sizes rewrite the links in place
        // with setRow; otherwise the list is emptied and rebuilt, and a null source leaves it
        // empty. Example: stored [a, b] with source [c, d] gives setRow(0, c) and setRow(1, d),
        // while source [c] gives removeAll and then addRow(c).
        OsList bpeOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.bpeIndex);
        RealmList<ElectronicTicketInformation> bpeList = ((CompanyDataRealmProxyInterface) object).realmGet$bpe();
        if (bpeList != null && bpeList.size() == bpeOsList.size()) {
            // Lists of equal length are updated element by element.
            int objects = bpeList.size();
            for (int i = 0; i < objects; i++) {
                ElectronicTicketInformation bpeItem = bpeList.get(i);
                Long cacheItemIndexbpe = cache.get(bpeItem);
                if (cacheItemIndexbpe == null) {
                    // Uncached elements are written with the linked proxy's insertOrUpdate, so
                    // their rows are upserted in the same way as this object's row.
                    cacheItemIndexbpe = ElectronicTicketInformationRealmProxy.insertOrUpdate(realm, bpeItem, cache);
                }
                bpeOsList.setRow(i, cacheItemIndexbpe);
            }
        } else {
            bpeOsList.removeAll();
            if (bpeList != null) {
                for (ElectronicTicketInformation bpeItem : bpeList) {
                    Long cacheItemIndexbpe = cache.get(bpeItem);
                    if (cacheItemIndexbpe == null) {
                        cacheItemIndexbpe = ElectronicTicketInformationRealmProxy.insertOrUpdate(realm, bpeItem, cache);
                    }
                    bpeOsList.addRow(cacheItemIndexbpe);
                }
            }
        }

        // Same reconciliation for subsidiaries, comparing against the Subsidiary links stored in
        // the row.
        OsList subsidiariesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.subsidiariesIndex);
        RealmList<Subsidiary> subsidiariesList = ((CompanyDataRealmProxyInterface) object).realmGet$subsidiaries();
        if (subsidiariesList != null && subsidiariesList.size() == subsidiariesOsList.size()) {
            // Lists of equal length are updated element by element.
            int objects = subsidiariesList.size();
            for (int i = 0; i < objects; i++) {
                Subsidiary subsidiariesItem = subsidiariesList.get(i);
                Long cacheItemIndexsubsidiaries = cache.get(subsidiariesItem);
                if (cacheItemIndexsubsidiaries == null) {
                    cacheItemIndexsubsidiaries = SubsidiaryRealmProxy.insertOrUpdate(realm, subsidiariesItem, cache);
                }
                subsidiariesOsList.setRow(i, cacheItemIndexsubsidiaries);
            }
        } else {
            subsidiariesOsList.removeAll();
            if (subsidiariesList != null) {
                for (Subsidiary subsidiariesItem : subsidiariesList) {
                    Long cacheItemIndexsubsidiaries = cache.get(subsidiariesItem);
                    if (cacheItemIndexsubsidiaries == null) {
                        cacheItemIndexsubsidiaries = SubsidiaryRealmProxy.insertOrUpdate(realm, subsidiariesItem, cache);
                    }
                    subsidiariesOsList.addRow(cacheItemIndexsubsidiaries);
                }
            }
        }

        Boolean realmGet$fiscal = ((CompanyDataRealmProxyInterface) object).realmGet$fiscal();
        if (realmGet$fiscal != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.fiscalIndex, rowIndex, realmGet$fiscal, false);
        } else {
            // A null fiscal becomes an explicit null cell, clearing any true or false left in the
            // reused row.
            Table.nativeSetNull(tableNativePtr, columnInfo.fiscalIndex, rowIndex, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.enableRetroactiveSaleIndex, rowIndex, ((CompanyDataRealmProxyInterface) object).realmGet$enableRetroactiveSale(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.enablePrintDriverCopyIndex, rowIndex, ((CompanyDataRealmProxyInterface) object).realmGet$enablePrintDriverCopy(), false);
        String realmGet$customerCardNumberPrefix = ((CompanyDataRealmProxyInterface) object).realmGet$customerCardNumberPrefix();
        if (realmGet$customerCardNumberPrefix != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.customerCardNumberPrefixIndex, rowIndex, realmGet$customerCardNumberPrefix, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.customerCardNumberPrefixIndex, rowIndex, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.mandatoryGeolocationIndex, rowIndex, ((CompanyDataRealmProxyInterface) object).realmGet$mandatoryGeolocation(), false);
        String realmGet$certificatePassword = ((CompanyDataRealmProxyInterface) object).realmGet$certificatePassword();
        if (realmGet$certificatePassword != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.certificatePasswordIndex, rowIndex, realmGet$certificatePassword, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.certificatePasswordIndex, rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * Bulk form of insertOrUpdate. Table and column lookups are resolved once. Objects already in
     * cache are skipped, same-path managed objects only record their row index, and the rest are
     * upserted in the same way as the single-object version.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(CompanyData.class);
        long tableNativePtr = table.getNativePtr();
        CompanyDataColumnInfo columnInfo = (CompanyDataColumnInfo) realm.getSchema().getColumnInfo(CompanyData.class);
        long pkColumnIndex = columnInfo.idIndex;
        CompanyData object = null;
        while (objects.hasNext()) {
            object = (CompanyData) objects.next();
            // Without this check, an object that is repeated in the iterator would be written a
            // second time.
            if (!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                long rowIndex = Table.NO_MATCH;
                Number primaryKeyValue = ((CompanyDataRealmProxyInterface) object).realmGet$id();
                if (primaryKeyValue == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
                } else {
                    rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((CompanyDataRealmProxyInterface) object).realmGet$id());
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((CompanyDataRealmProxyInterface) object).realmGet$id());
                }
                cache.put(object, rowIndex);
                String realmGet$name = ((CompanyDataRealmProxyInterface) object).realmGet$name();
                if (realmGet$name != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.nameIndex, rowIndex, realmGet$name, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.nameIndex, rowIndex, false);
                }
                String realmGet$cnae = ((CompanyDataRealmProxyInterface) object).realmGet$cnae();
                if (realmGet$cnae != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.cnaeIndex, rowIndex, realmGet$cnae, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.cnaeIndex, rowIndex, false);
                }
                String realmGet$cnpj = ((CompanyDataRealmProxyInterface) object).realmGet$cnpj();
                if (realmGet$cnpj != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.cnpjIndex, rowIndex, realmGet$cnpj, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.cnpjIndex, rowIndex, false);
                }
                String realmGet$crt = ((CompanyDataRealmProxyInterface) object).realmGet$crt();
                if (realmGet$crt != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.crtIndex, rowIndex, realmGet$crt, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.crtIndex, rowIndex, false);
                }
                String realmGet$tar = ((CompanyDataRealmProxyInterface) object).realmGet$tar();
                if (realmGet$tar != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.tarIndex, rowIndex, realmGet$tar, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.tarIndex, rowIndex, false);
                }
                String realmGet$transportMode = ((CompanyDataRealmProxyInterface) object).realmGet$transportMode();
                if (realmGet$transportMode != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.transportModeIndex, rowIndex, realmGet$transportMode, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.transportModeIndex, rowIndex, false);
                }
                Table.nativeSetBoolean(tableNativePtr, columnInfo.enableMultipleTravelsIndex, rowIndex, ((CompanyDataRealmProxyInterface) object).realmGet$enableMultipleTravels(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.enableVehicleInfoIndex, rowIndex, ((CompanyDataRealmProxyInterface) object).realmGet$enableVehicleInfo(), false);

                // The loop variable is named objectsCount because objects already names the
                // iterator parameter, and Java does not allow a local variable to redeclare a
                // parameter's name.
                OsList bpeOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.bpeIndex);
                RealmList<ElectronicTicketInformation> bpeList = ((CompanyDataRealmProxyInterface) object).realmGet$bpe();
                if (bpeList != null && bpeList.size() == bpeOsList.size()) {
                    // Lists of equal length are updated element by element.
                    int objectsCount = bpeList.size();
                    for (int i = 0; i < objectsCount; i++) {
                        ElectronicTicketInformation bpeItem = bpeList.get(i);
                        Long cacheItemIndexbpe = cache.get(bpeItem);
                        if (cacheItemIndexbpe == null) {
                            cacheItemIndexbpe = ElectronicTicketInformationRealmProxy.insertOrUpdate(realm, bpeItem, cache);
                        }
                        bpeOsList.setRow(i, cacheItemIndexbpe);
                    }
                } else {
                    bpeOsList.removeAll();
                    if (bpeList != null) {
                        for (ElectronicTicketInformation bpeItem : bpeList) {
                            Long cacheItemIndexbpe = cache.get(bpeItem);
                            if (cacheItemIndexbpe == null) {
                                cacheItemIndexbpe = ElectronicTicketInformationRealmProxy.insertOrUpdate(realm, bpeItem, cache);
                            }
                            // The cast unboxes the cached Long explicitly; the single-object
                            // version relies on auto-unboxing for the same call.
                            bpeOsList.addRow((long) cacheItemIndexbpe);
                        }
                    }
                }

                OsList subsidiariesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.subsidiariesIndex);
                RealmList<Subsidiary> subsidiariesList = ((CompanyDataRealmProxyInterface) object).realmGet$subsidiaries();
                if (subsidiariesList != null && subsidiariesList.size() == subsidiariesOsList.size()) {
                    // Lists of equal length are updated element by element.
                    int objectsCount = subsidiariesList.size();
                    for (int i = 0; i < objectsCount; i++) {
                        Subsidiary subsidiariesItem = subsidiariesList.get(i);
                        Long cacheItemIndexsubsidiaries = cache.get(subsidiariesItem);
                        if (cacheItemIndexsubsidiaries == null) {
                            cacheItemIndexsubsidiaries = SubsidiaryRealmProxy.insertOrUpdate(realm, subsidiariesItem, cache);
                        }
                        subsidiariesOsList.setRow(i, cacheItemIndexsubsidiaries);
                    }
                } else {
                    subsidiariesOsList.removeAll();
                    if (subsidiariesList != null) {
                        for (Subsidiary subsidiariesItem : subsidiariesList) {
                            Long cacheItemIndexsubsidiaries = cache.get(subsidiariesItem);
                            if (cacheItemIndexsubsidiaries == null) {
                                cacheItemIndexsubsidiaries = SubsidiaryRealmProxy.insertOrUpdate(realm, subsidiariesItem, cache);
                            }
                            subsidiariesOsList.addRow((long) cacheItemIndexsubsidiaries);
                        }
                    }
                }

                Boolean realmGet$fiscal = ((CompanyDataRealmProxyInterface) object).realmGet$fiscal();
                if (realmGet$fiscal != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.fiscalIndex, rowIndex, realmGet$fiscal, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.fiscalIndex, rowIndex, false);
                }
                Table.nativeSetBoolean(tableNativePtr, columnInfo.enableRetroactiveSaleIndex, rowIndex, ((CompanyDataRealmProxyInterface) object).realmGet$enableRetroactiveSale(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.enablePrintDriverCopyIndex, rowIndex, ((CompanyDataRealmProxyInterface) object).realmGet$enablePrintDriverCopy(), false);
                String realmGet$customerCardNumberPrefix = ((CompanyDataRealmProxyInterface) object).realmGet$customerCardNumberPrefix();
                if (realmGet$customerCardNumberPrefix != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.customerCardNumberPrefixIndex, rowIndex, realmGet$customerCardNumberPrefix, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.customerCardNumberPrefixIndex, rowIndex, false);
                }
                Table.nativeSetBoolean(tableNativePtr, columnInfo.mandatoryGeolocationIndex, rowIndex, ((CompanyDataRealmProxyInterface) object).realmGet$mandatoryGeolocation(), false);
                String realmGet$certificatePassword = ((CompanyDataRealmProxyInterface) object).realmGet$certificatePassword();
                if (realmGet$certificatePassword != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.certificatePasswordIndex, rowIndex, realmGet$certificatePassword, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.certificatePasswordIndex, rowIndex, false);
                }
            }
        }
    }

    /**
     * Builds an unmanaged copy of a managed CompanyData, following links down to maxDepth. A null
     * object, or a depth beyond maxDepth, gives null. cache maps each managed object to its copy
     * and to the smallest depth at which it was copied, so an object reached several times yields
     * a single unmanaged instance.
     */
    public static CompanyData createDetachedCopy(CompanyData realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        CompanyData unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new CompanyData();
            // A first visit records currentDepth as the object's minimum depth, together with the
            // new empty instance, before any field is filled.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (CompanyData) cachedObject.object;
            }
            // Example: an object first copied at depth 2 with maxDepth 2 had its lists set to
            // null. When it is reached again at depth 1, currentDepth is below minDepth 2, so the
            // same instance is refilled and its lists are followed one level further. A later
            // visit at depth 2 returns the cached instance unchanged.
            unmanagedObject = (CompanyData) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        CompanyDataRealmProxyInterface unmanagedCopy = (CompanyDataRealmProxyInterface) unmanagedObject;
        CompanyDataRealmProxyInterface realmSource = (CompanyDataRealmProxyInterface) realmObject;
        // realmSet$id works here because unmanagedCopy is a plain CompanyData, not a proxy, so the
        // proxy's primary-key rule does not apply.
        unmanagedCopy.realmSet$id(realmSource.realmGet$id());
        unmanagedCopy.realmSet$name(realmSource.realmGet$name());
        unmanagedCopy.realmSet$cnae(realmSource.realmGet$cnae());
        unmanagedCopy.realmSet$cnpj(realmSource.realmGet$cnpj());
        unmanagedCopy.realmSet$crt(realmSource.realmGet$crt());
        unmanagedCopy.realmSet$tar(realmSource.realmGet$tar());
        unmanagedCopy.realmSet$transportMode(realmSource.realmGet$transportMode());
        unmanagedCopy.realmSet$enableMultipleTravels(realmSource.realmGet$enableMultipleTravels());
        unmanagedCopy.realmSet$enableVehicleInfo(realmSource.realmGet$enableVehicleInfo());

        // Deep copy of bpe
        if (currentDepth == maxDepth) {
            // At the depth limit the lists are set to null rather than to empty lists, so links
            // beyond maxDepth are absent from the copy. With maxDepth 0 the result holds only
            // scalars, and both lists are null.
            unmanagedCopy.realmSet$bpe(null);
        } else {
            RealmList<ElectronicTicketInformation> managedbpeList = realmSource.realmGet$bpe();
            RealmList<ElectronicTicketInformation> unmanagedbpeList = new RealmList<ElectronicTicketInformation>();
            // The empty list is attached before it is filled, so the copy already holds it if an
            // element leads back to this object through the cache.
            unmanagedCopy.realmSet$bpe(unmanagedbpeList);
            // Children are copied one level deeper. For example, with currentDepth 0 and maxDepth
            // 1, each bpe element is copied at depth 1, which is the limit.
            int nextDepth = currentDepth + 1;
            int size = managedbpeList.size();
            for (int i = 0; i < size; i++) {
                ElectronicTicketInformation item = ElectronicTicketInformationRealmProxy.createDetachedCopy(managedbpeList.get(i), nextDepth, maxDepth, cache);
                unmanagedbpeList.add(item);
            }
        }

        // Deep copy of subsidiaries
        if (currentDepth == maxDepth) {
            unmanagedCopy.realmSet$subsidiaries(null);
        } else {
            RealmList<Subsidiary> managedsubsidiariesList = realmSource.realmGet$subsidiaries();
            RealmList<Subsidiary> unmanagedsubsidiariesList = new RealmList<Subsidiary>();
            // Same depth rule for subsidiaries: each element is copied at currentDepth + 1 by
            // SubsidiaryRealmProxy.createDetachedCopy, sharing the same cache.
            unmanagedCopy.realmSet$subsidiaries(unmanagedsubsidiariesList);
            int nextDepth = currentDepth + 1;
            int size = managedsubsidiariesList.size();
            for (int i = 0; i < size; i++) {
                Subsidiary item = SubsidiaryRealmProxy.createDetachedCopy(managedsubsidiariesList.get(i), nextDepth, maxDepth, cache);
                unmanagedsubsidiariesList.add(item);
            }
        }
        unmanagedCopy.realmSet$fiscal(realmSource.realmGet$fiscal());
        unmanagedCopy.realmSet$enableRetroactiveSale(realmSource.realmGet$enableRetroactiveSale());
        unmanagedCopy.realmSet$enablePrintDriverCopy(realmSource.realmGet$enablePrintDriverCopy());
        unmanagedCopy.realmSet$customerCardNumberPrefix(realmSource.realmGet$customerCardNumberPrefix());
        unmanagedCopy.realmSet$mandatoryGeolocation(realmSource.realmGet$mandatoryGeolocation());
        unmanagedCopy.realmSet$certificatePassword(realmSource.realmGet$certificatePassword());

        return unmanagedObject;
    }

    /**
     * Overwrites every non-key field of the managed realmObject with newObject's values and
     * returns realmObject. id is not copied because the row was found by that key. Null strings
     * and a null fiscal are written as null through the setters.
     */
    static CompanyData update(Realm realm, CompanyData realmObject, CompanyData newObject, Map<RealmModel, RealmObjectProxy> cache) {
        CompanyDataRealmProxyInterface realmObjectTarget = (CompanyDataRealmProxyInterface) realmObject;
        CompanyDataRealmProxyInterface realmObjectSource = (CompanyDataRealmProxyInterface) newObject;
        realmObjectTarget.realmSet$name(realmObjectSource.realmGet$name());
        realmObjectTarget.realmSet$cnae(realmObjectSource.realmGet$cnae());
        realmObjectTarget.realmSet$cnpj(realmObjectSource.realmGet$cnpj());
        realmObjectTarget.realmSet$crt(realmObjectSource.realmGet$crt());
        realmObjectTarget.realmSet$tar(realmObjectSource.realmGet$tar());
        realmObjectTarget.realmSet$transportMode(realmObjectSource.realmGet$transportMode());
        realmObjectTarget.realmSet$enableMultipleTravels(realmObjectSource.realmGet$enableMultipleTravels());
        realmObjectTarget.realmSet$enableVehicleInfo(realmObjectSource.realmGet$enableVehicleInfo());
        RealmList<ElectronicTicketInformation> bpeList = realmObjectSource.realmGet$bpe();
        RealmList<ElectronicTicketInformation> bpeRealmList = realmObjectTarget.realmGet$bpe();
        // Lists are reconciled as in insertOrUpdate, but on managed RealmList objects: equal sizes
        // replace elements by position with set, otherwise the list is cleared and refilled with
        // add. Uncached elements go through the linked copyOrUpdate with update fixed to true,
        // whatever flag the original caller used.
        if (bpeList != null && bpeList.size() == bpeRealmList.size()) {
            // Lists of equal length are updated element by element.
            int bpeSize = bpeList.size();
            for (int bpeItemIndex = 0; bpeItemIndex < bpeSize; bpeItemIndex++) {
                ElectronicTicketInformation bpeNewItem = bpeList.get(bpeItemIndex);
                ElectronicTicketInformation bpeCacheItem = (ElectronicTicketInformation) cache.get(bpeNewItem);
                if (bpeCacheItem != null) {
                    bpeRealmList.set(bpeItemIndex, bpeCacheItem);
                } else {
                    bpeRealmList.set(bpeItemIndex, ElectronicTicketInformationRealmProxy.copyOrUpdate(realm, bpeNewItem, true, cache));
                }
            }
        } else {
            bpeRealmList.clear();
            if (bpeList != null) {
                for (int bpeItemIndex = 0; bpeItemIndex < bpeList.size(); bpeItemIndex++) {
                    ElectronicTicketInformation bpeNewItem = bpeList.get(bpeItemIndex);
                    ElectronicTicketInformation bpeCacheItem = (ElectronicTicketInformation) cache.get(bpeNewItem);
                    if (bpeCacheItem != null) {
                        bpeRealmList.add(bpeCacheItem);
                    } else {
                        bpeRealmList.add(ElectronicTicketInformationRealmProxy.copyOrUpdate(realm, bpeNewItem, true, cache));
                    }
                }
            }
        }
        RealmList<Subsidiary> subsidiariesList = realmObjectSource.realmGet$subsidiaries();
        RealmList<Subsidiary> subsidiariesRealmList = realmObjectTarget.realmGet$subsidiaries();
        // The Subsidiary list is handled the same way, and a null source list clears the managed
        // list.
        if (subsidiariesList != null && subsidiariesList.size() == subsidiariesRealmList.size()) {
            // Lists of equal length are updated element by element.
            int subsidiariesSize = subsidiariesList.size();
            for (int subsidiariesItemIndex = 0; subsidiariesItemIndex < subsidiariesSize; subsidiariesItemIndex++) {
                Subsidiary subsidiariesNewItem = subsidiariesList.get(subsidiariesItemIndex);
                Subsidiary subsidiariesCacheItem = (Subsidiary) cache.get(subsidiariesNewItem);
                if (subsidiariesCacheItem != null) {
                    subsidiariesRealmList.set(subsidiariesItemIndex, subsidiariesCacheItem);
                } else {
                    subsidiariesRealmList.set(subsidiariesItemIndex, SubsidiaryRealmProxy.copyOrUpdate(realm, subsidiariesNewItem, true, cache));
                }
            }
        } else {
            subsidiariesRealmList.clear();
            if (subsidiariesList != null) {
                for (int subsidiariesItemIndex = 0; subsidiariesItemIndex < subsidiariesList.size(); subsidiariesItemIndex++) {
                    Subsidiary subsidiariesNewItem = subsidiariesList.get(subsidiariesItemIndex);
                    Subsidiary subsidiariesCacheItem = (Subsidiary) cache.get(subsidiariesNewItem);
                    if (subsidiariesCacheItem != null) {
                        subsidiariesRealmList.add(subsidiariesCacheItem);
                    } else {
                        subsidiariesRealmList.add(SubsidiaryRealmProxy.copyOrUpdate(realm, subsidiariesNewItem, true, cache));
                    }
                }
            }
        }
        realmObjectTarget.realmSet$fiscal(realmObjectSource.realmGet$fiscal());
        realmObjectTarget.realmSet$enableRetroactiveSale(realmObjectSource.realmGet$enableRetroactiveSale());
        realmObjectTarget.realmSet$enablePrintDriverCopy(realmObjectSource.realmGet$enablePrintDriverCopy());
        realmObjectTarget.realmSet$customerCardNumberPrefix(realmObjectSource.realmGet$customerCardNumberPrefix());
        realmObjectTarget.realmSet$mandatoryGeolocation(realmObjectSource.realmGet$mandatoryGeolocation());
        realmObjectTarget.realmSet$certificatePassword(realmObjectSource.realmGet$certificatePassword());
        return realmObject;
    }

    @Override
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("CompanyData = proxy[");
        stringBuilder.append("{id:");
        // Each nullable getter is called twice here, once for the null test and once for the
        // value.
        stringBuilder.append(realmGet$id() != null ? realmGet$id() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{name:");
        stringBuilder.append(realmGet$name() != null ? realmGet$name() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{cnae:");
        stringBuilder.append(realmGet$cnae() != null ? realmGet$cnae() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{cnpj:");
        stringBuilder.append(realmGet$cnpj() != null ? realmGet$cnpj() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{crt:");
        stringBuilder.append(realmGet$crt() != null ? realmGet$crt() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{tar:");
        stringBuilder.append(realmGet$tar() != null ? realmGet$tar() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{transportMode:");
        stringBuilder.append(realmGet$transportMode() != null ? realmGet$transportMode() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{enableMultipleTravels:");
        stringBuilder.append(realmGet$enableMultipleTravels());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{enableVehicleInfo:");
        stringBuilder.append(realmGet$enableVehicleInfo());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{bpe:");
        stringBuilder.append("RealmList<ElectronicTicketInformation>[").append(realmGet$bpe().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{subsidiaries:");
        stringBuilder.append("RealmList<Subsidiary>[").append(realmGet$subsidiaries().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{fiscal:");
        stringBuilder.append(realmGet$fiscal() != null ? realmGet$fiscal() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{enableRetroactiveSale:");
        stringBuilder.append(realmGet$enableRetroactiveSale());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{enablePrintDriverCopy:");
        stringBuilder.append(realmGet$enablePrintDriverCopy());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{customerCardNumberPrefix:");
        stringBuilder.append(realmGet$customerCardNumberPrefix() != null ? realmGet$customerCardNumberPrefix() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mandatoryGeolocation:");
        stringBuilder.append(realmGet$mandatoryGeolocation());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{certificatePassword:");
        stringBuilder.append(realmGet$certificatePassword() != null ? realmGet$certificatePassword() : "null");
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
        // A null path or table name contributes 0 instead of throwing.
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit row index into 32 bits. For index 2^32 + 3, index ^ (index >>> 32) is
        // 2^32 + 2, and the int cast keeps 2.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass is compared rather than using instanceof, so an unmanaged CompanyData never
        // equals a proxy, even with identical field values.
        if (o == null || getClass() != o.getClass()) return false;

        CompanyDataRealmProxy aCompanyData = (CompanyDataRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aCompanyData.proxyState.getRealm$realm().getPath();
        // The null-safe comparison treats two null paths as equal and a null against a non-null
        // path as unequal.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aCompanyData.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // The row index comparison comes last. With path and table already matched, it alone
        // decides whether both proxies are bound to the same row.
        if (proxyState.getRow$realm().getIndex() != aCompanyData.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }

}
