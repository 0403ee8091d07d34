/*
 * Binds the RoutePrice model to a Realm table row. Each realmGet$/realmSet$ accessor reads or
 * writes one column through the ProxyState's Row, using the column indices held in
 * RoutePriceColumnInfo. Static methods bring data into the table from a JSONObject, from a
 * JsonReader stream, from unmanaged objects (copyOrUpdate, copy, update) and through bulk
 * insert/insertOrUpdate, and take it back out with createDetachedCopy. Rows are keyed on the
 * string primary key 'id'. The Icms link and the AddOnTax list are handled by recursing into those
 * types' proxies, all sharing one identity cache map per operation. A proxy gets its realm, row
 * and column info from a thread-local context that callers fill just before construction and clear
 * right after.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import br.com.fenrelix.guichedriver.model.AddOnTax;
import br.com.fenrelix.guichedriver.model.Icms;
import br.com.fenrelix.guichedriver.model.RoutePrice;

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
 * Native Realm access for {@link RoutePrice} objects.
 */@SuppressWarnings("all")
public class RoutePriceRealmProxy extends RoutePrice
    implements RealmObjectProxy, RoutePriceRealmProxyInterface {

  /**
   * Maps each of the 23 persisted RoutePrice properties to its native column index, one long per
   * field, so accessors address cells without a name lookup. The values are read from the schema
   * at runtime, not fixed constants, so code must always go through these fields.
   */
  static final class RoutePriceColumnInfo extends ColumnInfo {
    /**
     * Column of the string primary key. Used by realmGet$id and by every primary-key lookup in the
     * static create, copy and insert methods.
     */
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
    /**
     * Link column: its cell holds a row index into the Icms table, or an empty link.
     */
    long icmsIndex;
    /**
     * Column of the required boolean temporaryId, read and written without any null handling.
     */
    long temporaryIdIndex;
    long fromSyncIndex;
    /**
     * List column whose entries are row references into the AddOnTax table, read through OsList
     * and RealmList.
     */
    long addOnTaxesIndex;

    /**
     * Resolves each index by property name from the "RoutePrice" object schema. The 23 passed to
     * super equals the number of addColumnDetails calls below and the property count in
     * createExpectedObjectSchemaInfo. Adding a field therefore means updating this constructor,
     * copy(src, dst), FIELD_NAMES and the schema builder together.
     */
    RoutePriceColumnInfo(OsSchemaInfo schemaInfo) {
      super(23);
      // The object schema is looked up by the same class name that getSimpleClassName returns and
      // the schema builder declares.
      OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("RoutePrice");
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
     * Copy constructor behind copy(boolean): src and mutable go to the superclass, then copy(src,
     * this) transfers every RoutePrice-specific index.
     */
    RoutePriceColumnInfo(ColumnInfo src, boolean mutable) {
      super(src, mutable);
      copy(src, this);
    }

    /**
     * Returns a new column info carrying the same indices, with the requested mutability.
     */
    @Override
    protected final ColumnInfo copy(boolean mutable) {
      return new RoutePriceColumnInfo(this, mutable);
    }

    /**
     * Transfers every index field from src to dst. Both arguments are cast to
     * RoutePriceColumnInfo, so passing column info for another model throws ClassCastException. An
     * index left out here would keep the Java default of 0 in a freshly built copy.
     */
    @Override
    protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
      final RoutePriceColumnInfo src = (RoutePriceColumnInfo) rawSrc;
      final RoutePriceColumnInfo dst = (RoutePriceColumnInfo) rawDst;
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
   * Built once when the class loads. It describes the table layout this proxy expects and is
   * handed out unchanged by getExpectedObjectSchemaInfo.
   */
  private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();
  /**
   * Assigned only in realm$injectObjectContext and null before that. Every accessor dereferences
   * it, so it must be injected before any read or write.
   */
  private RoutePriceColumnInfo columnInfo;
  /**
   * Carries the owning realm, the backing row, the acceptDefaultValue flag and the excluded field
   * names. The setters switch between the construction path and the normal path by asking it
   * isUnderConstruction.
   */
  private ProxyState<RoutePrice> proxyState;
  /**
   * Caches the RealmList wrapper over the addOnTaxes column, so repeated realmGet$addOnTaxes calls
   * return the same instance.
   */
  private RealmList<AddOnTax> addOnTaxesRealmList;
  private static final List<String> FIELD_NAMES;
  static {
    // Property names, in the same order as the column info and the schema builder. The list is
    // wrapped unmodifiable so callers of getFieldNames cannot alter the shared copy.
    List<String> fieldNames = new ArrayList<String>();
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
    FIELD_NAMES = Collections.unmodifiableList(fieldNames);
  }

  /**
   * proxyState is read here, so realm$injectObjectContext must already have run when this body
   * executes; otherwise the call throws NullPointerException. Once construction is marked
   * finished, the setters stop taking the default-value path.
   */
  RoutePriceRealmProxy() {
    proxyState.setConstructionFinished();
  }

  /**
   * Copies realm, row, column info, the default-value flag and the excluded field names from the
   * thread-local RealmObjectContext that the creator filled in before calling new. The early
   * return makes a second call a no-op, so the state injected first is the one kept.
   */
  @Override
  public void realm$injectObjectContext() {
    if (this.proxyState != null) {
      return;
    }

    // The context is per thread. The proxy must therefore be constructed on the same thread that
    // called objectContext.set, and before that thread clears it.
    final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
    this.columnInfo = (RoutePriceColumnInfo) context.getColumnInfo();
    this.proxyState = new ProxyState<RoutePrice>(this);
    proxyState.setRealm$realm(context.getRealm());
    proxyState.setRow$realm(context.getRow());
    proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
    proxyState.setExcludeFields$realm(context.getExcludeFields());
  }

  @SuppressWarnings("cast")
  public String realmGet$id() {
    // checkIfValid runs before the row is touched, so a closed realm or wrong-thread access is
    // reported here rather than deep in a native read. The schema declares id nullable, so this
    // can return null.
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.idIndex);
  }

  /**
   * While under construction the call does nothing, so an id the model assigns itself cannot
   * replace the key already passed to createObjectInternal.
   */
  public void realmSet$id(String value) {
    if (proxyState.isUnderConstruction()) {
      // default value of the primary key is always ignored.
      return;
    }

    // This is the primary key.
    proxyState.getRealm$realm().checkIfValid();
    // After construction every call ends here, once the realm validity check has passed. The
    // primary key fixes which row the proxy stands for, so it is never rewritten in place.
    throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
  }

  /**
   * The isNull test comes first because a primitive long cannot express absence. An empty cell
   * therefore yields null rather than a number.
   */
  @SuppressWarnings("cast")
  public Long realmGet$legStopOriginId() {
    proxyState.getRealm$realm().checkIfValid();
    if (proxyState.getRow$realm().isNull(columnInfo.legStopOriginIdIndex)) {
      return null;
    }
    return (java.lang.Long) proxyState.getRow$realm().getLong(columnInfo.legStopOriginIdIndex);
  }

  /**
   * Has two paths. While under construction, the write goes straight to the Table with a trailing
   * true, unlike the false used by insert, and only when the context accepts defaults. After
   * construction, the realm is validated and the Row setters are used. A null Long clears the
   * cell; any other value is unboxed into setLong.
   */
  public void realmSet$legStopOriginId(Long value) {
    if (proxyState.isUnderConstruction()) {
      // When acceptDefaultValue is false, values the model assigns during its own construction are
      // dropped. copy() and the update lookups build proxies this way, so defaults cannot clobber
      // real data.
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      // row.getIndex() supplies the row position for the table-level setters used while under
      // construction.
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.legStopOriginIdIndex, row.getIndex(), true);
      } else {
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

  /**
   * Same null-aware read on the destination column. A stored 42 comes back as Long 42, and an
   * empty cell as null.
   */
  @SuppressWarnings("cast")
  public Long realmGet$legStopDestinationId() {
    proxyState.getRealm$realm().checkIfValid();
    if (proxyState.getRow$realm().isNull(columnInfo.legStopDestinationIdIndex)) {
      return null;
    }
    return (java.lang.Long) proxyState.getRow$realm().getLong(columnInfo.legStopDestinationIdIndex);
  }

  /**
   * Two-phase write on legStopDestinationIdIndex. For example, realmSet$legStopDestinationId(7L)
   * after construction validates the realm and calls Row.setLong(index, 7).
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

  /**
   * Reads legStopOriginTicketIdIndex and returns null for an empty cell, which the schema allows
   * because the property is not required.
   */
  @SuppressWarnings("cast")
  public Long realmGet$legStopOriginTicketId() {
    proxyState.getRealm$realm().checkIfValid();
    if (proxyState.getRow$realm().isNull(columnInfo.legStopOriginTicketIdIndex)) {
      return null;
    }
    return (java.lang.Long) proxyState.getRow$realm().getLong(columnInfo.legStopOriginTicketIdIndex);
  }

  /**
   * Under construction without acceptDefaultValue this returns before touching the row, so the
   * column keeps whatever value the row was created with.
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

  /**
   * Boxed read of the destination ticket column. Callers must handle null before unboxing, or they
   * get a NullPointerException.
   */
  @SuppressWarnings("cast")
  public Long realmGet$legStopDestinationTicketId() {
    proxyState.getRealm$realm().checkIfValid();
    if (proxyState.getRow$realm().isNull(columnInfo.legStopDestinationTicketIdIndex)) {
      return null;
    }
    return (java.lang.Long) proxyState.getRow$realm().getLong(columnInfo.legStopDestinationTicketIdIndex);
  }

  /**
   * Passing null clears the cell through setNull instead of storing a sentinel, so
   * realmGet$legStopDestinationTicketId then reports null.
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

  /**
   * Null-aware read of ticketTypeId, following the same validity-then-isNull order as the other
   * Long getters.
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
   * For example, realmSet$ticketTypeId(null) after construction calls Row.setNull. A later
   * realmGet$ticketTypeId then returns null rather than 0.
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
   * Boxed read of seatTypeId. A null result means the cell is empty, not that the value is zero.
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
   * Writes seatTypeIdIndex through the table while under construction and through the row
   * afterwards. Either way, a null argument empties the cell.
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
   * The column is a nullable boolean, so three results are possible: true, false, or null for an
   * empty cell.
   */
  @SuppressWarnings("cast")
  public Boolean realmGet$isNominalSale() {
    proxyState.getRealm$realm().checkIfValid();
    if (proxyState.getRow$realm().isNull(columnInfo.isNominalSaleIndex)) {
      return null;
    }
    return (java.lang.Boolean) proxyState.getRow$realm().getBoolean(columnInfo.isNominalSaleIndex);
  }

  /**
   * Boolean writes follow the Long pattern but use setBoolean. Null is stored as an empty cell,
   * not as false.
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

  /**
   * Returns a boxed Double. An empty cell gives null, which is distinct from a stored 0.0.
   */
  @SuppressWarnings("cast")
  public Double realmGet$base() {
    proxyState.getRealm$realm().checkIfValid();
    if (proxyState.getRow$realm().isNull(columnInfo.baseIndex)) {
      return null;
    }
    return (java.lang.Double) proxyState.getRow$realm().getDouble(columnInfo.baseIndex);
  }

  /**
   * Double variant of the two-phase setter. Non-null values are unboxed into setDouble at either
   * the table or the row level.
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

  /**
   * Null-aware read of tax, with the realm validated first.
   */
  @SuppressWarnings("cast")
  public Double realmGet$tax() {
    proxyState.getRealm$realm().checkIfValid();
    if (proxyState.getRow$realm().isNull(columnInfo.taxIndex)) {
      return null;
    }
    return (java.lang.Double) proxyState.getRow$realm().getDouble(columnInfo.taxIndex);
  }

  /**
   * Writes the tax column. Under construction, a value only lands when the context accepts
   * defaults.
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

  /**
   * Same nullable Double read, on boardTaxIndex.
   */
  @SuppressWarnings("cast")
  public Double realmGet$boardTax() {
    proxyState.getRealm$realm().checkIfValid();
    if (proxyState.getRow$realm().isNull(columnInfo.boardTaxIndex)) {
      return null;
    }
    return (java.lang.Double) proxyState.getRow$realm().getDouble(columnInfo.boardTaxIndex);
  }

  /**
   * Clears boardTax on null and stores the unboxed double otherwise.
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

  /**
   * Null-aware read of toll.
   */
  @SuppressWarnings("cast")
  public Double realmGet$toll() {
    proxyState.getRealm$realm().checkIfValid();
    if (proxyState.getRow$realm().isNull(columnInfo.tollIndex)) {
      return null;
    }
    return (java.lang.Double) proxyState.getRow$realm().getDouble(columnInfo.tollIndex);
  }

  /**
   * Under construction, setNull and setDouble on the table carry the row index explicitly;
   * afterwards the Row supplies it.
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

  /**
   * Null-aware read of discount. No sign or range is enforced, so any double stored is returned as
   * is.
   */
  @SuppressWarnings("cast")
  public Double realmGet$discount() {
    proxyState.getRealm$realm().checkIfValid();
    if (proxyState.getRow$realm().isNull(columnInfo.discountIndex)) {
      return null;
    }
    return (java.lang.Double) proxyState.getRow$realm().getDouble(columnInfo.discountIndex);
  }

  /**
   * Writes discount without validation. Negative or NaN values are stored unchanged.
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

  /**
   * Unlike the numeric getters, no isNull test precedes the read; whatever getString yields is
   * returned directly.
   */
  @SuppressWarnings("cast")
  public String realmGet$discountDescription() {
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.discountDescriptionIndex);
  }

  /**
   * Null routes to setNull and anything else to setString. An empty string is stored as a value,
   * not treated as null.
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

  /**
   * Same direct string read as discountDescription, on bpeDiscountTypeIndex.
   */
  @SuppressWarnings("cast")
  public String realmGet$bpeDiscountType() {
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.bpeDiscountTypeIndex);
  }

  /**
   * Stores the string as given. No check is made against any fixed set of values.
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

  /**
   * Null-aware read of insurance.
   */
  @SuppressWarnings("cast")
  public Double realmGet$insurance() {
    proxyState.getRealm$realm().checkIfValid();
    if (proxyState.getRow$realm().isNull(columnInfo.insuranceIndex)) {
      return null;
    }
    return (java.lang.Double) proxyState.getRow$realm().getDouble(columnInfo.insuranceIndex);
  }

  /**
   * Two-phase Double write for insurance. Null empties the cell.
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

  /**
   * Null-aware read of ferry.
   */
  @SuppressWarnings("cast")
  public Double realmGet$ferry() {
    proxyState.getRealm$realm().checkIfValid();
    if (proxyState.getRow$realm().isNull(columnInfo.ferryIndex)) {
      return null;
    }
    return (java.lang.Double) proxyState.getRow$realm().getDouble(columnInfo.ferryIndex);
  }

  /**
   * Writes ferry at the table level during construction and at the row level afterwards.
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

  /**
   * Null-aware read of subtotal. Nothing here derives it from the other amounts; it is whatever
   * was stored.
   */
  @SuppressWarnings("cast")
  public Double realmGet$subtotal() {
    proxyState.getRealm$realm().checkIfValid();
    if (proxyState.getRow$realm().isNull(columnInfo.subtotalIndex)) {
      return null;
    }
    return (java.lang.Double) proxyState.getRow$realm().getDouble(columnInfo.subtotalIndex);
  }

  /**
   * Stores subtotal independently. The setter recomputes nothing and does not touch total.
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

  /**
   * Null-aware read of total, also stored independently of the other amount columns.
   */
  @SuppressWarnings("cast")
  public Double realmGet$total() {
    proxyState.getRealm$realm().checkIfValid();
    if (proxyState.getRow$realm().isNull(columnInfo.totalIndex)) {
      return null;
    }
    return (java.lang.Double) proxyState.getRow$realm().getDouble(columnInfo.totalIndex);
  }

  /**
   * Writes total as given. Keeping it consistent with the other amount fields is left to callers.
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

  /**
   * A link cell holds a row index in the Icms table. isNullLink covers the empty case; otherwise
   * the realm builds an Icms for the linked row. Unlike addOnTaxes, nothing is cached here, so
   * each call asks the realm again.
   */
  @SuppressWarnings("cast")
  public Icms realmGet$icms() {
    proxyState.getRealm$realm().checkIfValid();
    if (proxyState.getRow$realm().isNullLink(columnInfo.icmsIndex)) {
      return null;
    }
    return proxyState.getRealm$realm().get(Icms.class, proxyState.getRow$realm().getLink(columnInfo.icmsIndex), false, Collections.<String>emptyList());
  }

  /**
   * While under construction, a field listed in excludeFields is skipped, which lets the JSON
   * import fill icms afterwards. An unmanaged Icms is first copied into the realm, because the
   * link stores the target's row index and so needs an existing row.
   */
  public void realmSet$icms(Icms value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      if (proxyState.getExcludeFields$realm().contains("icms")) {
        return;
      }
      // The cast requires the owning realm to be a Realm instance. copyToRealm returns the managed
      // copy, which replaces value for the rest of the method.
      if (value != null && !RealmObject.isManaged(value)) {
        value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
      }

      final Row row = proxyState.getRow$realm();
      if (value == null) {
        // nullifyLink empties the link; the Icms row itself is not deleted.
        row.nullifyLink(columnInfo.icmsIndex);
      } else {
        proxyState.checkValidObject(value);
        // The target's row index comes from its proxy state. The trailing true matches the other
        // writes made during construction.
        row.getTable().setLink(columnInfo.icmsIndex, row.getIndex(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex(), true);
      }
      return;
    }

    proxyState.getRealm$realm().checkIfValid();
    // Outside construction, null simply empties the link and returns.
    if (value == null) {
      proxyState.getRow$realm().nullifyLink(columnInfo.icmsIndex);
      return;
    }
    // Outside construction an unmanaged Icms is not copied in; it goes straight to
    // checkValidObject, and its proxy's row index is then linked.
    proxyState.checkValidObject(value);
    proxyState.getRow$realm().setLink(columnInfo.icmsIndex, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex());
  }

  /**
   * temporaryId is a required boolean in the schema, so the primitive is read with no null test.
   */
  @SuppressWarnings("cast")
  public boolean realmGet$temporaryId() {
    proxyState.getRealm$realm().checkIfValid();
    return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.temporaryIdIndex);
  }

  /**
   * The primitive parameter rules out null, so unlike the Boolean setters there is no setNull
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

  /**
   * Required boolean read, matching temporaryId.
   */
  @SuppressWarnings("cast")
  public boolean realmGet$fromSync() {
    proxyState.getRealm$realm().checkIfValid();
    return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.fromSyncIndex);
  }

  /**
   * Same non-null boolean write as temporaryId, on fromSyncIndex.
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
    // The realm is validated on every call, even when the cached list is returned.
    proxyState.getRealm$realm().checkIfValid();
    // use the cached value if available
    if (addOnTaxesRealmList != null) {
      // The cached list is live over the column, so adds and removes through it act on the stored
      // list directly.
      return addOnTaxesRealmList;
    } else {
      // First access: the row's list column is wrapped in an OsList, then in a RealmList typed to
      // AddOnTax and tied to this realm.
      OsList osList = proxyState.getRow$realm().getModelList(columnInfo.addOnTaxesIndex);
      addOnTaxesRealmList = new RealmList<AddOnTax>(AddOnTax.class, osList, proxyState.getRealm$realm());
      return addOnTaxesRealmList;
    }
  }

  /**
   * While under construction, an unmanaged list is rebuilt into a new RealmList. Each unmanaged
   * item is copied into the realm, while managed items and nulls are kept as they are; the
   * caller's list is left unmodified. Unlike the scalar setters, this branch does not return. It
   * falls through to the shared code below, which writes the list column.
   */
  public void realmSet$addOnTaxes(RealmList<AddOnTax> value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      if (proxyState.getExcludeFields$realm().contains("addOnTaxes")) {
        return;
      }
      if (value != null && !value.isManaged()) {
        final Realm realm = (Realm) proxyState.getRealm$realm();
        final RealmList<AddOnTax> original = value;
        value = new RealmList<AddOnTax>();
        for (AddOnTax item : original) {
          // A null entry stays in place at its position in the rebuilt list.
          if (item == null || RealmObject.isManaged(item)) {
            value.add(item);
          } else {
            value.add(realm.copyToRealm(item));
          }
        }
      }
    }

    // After construction an unmanaged list is not copied in, so every item reaching the loops
    // below must already be a managed AddOnTax.
    proxyState.getRealm$realm().checkIfValid();
    OsList osList = proxyState.getRow$realm().getModelList(columnInfo.addOnTaxesIndex);
    // With equal lengths, the stored rows are overwritten in place with setRow; otherwise the list
    // is emptied and refilled with addRow. For example, stored [a,b] with new [c,d] makes two
    // setRow calls, while new [c] makes one removeAll and one addRow.
    if (value != null && value.size() == osList.size()) {
      // For lists of equal lengths, set each element directly
      int objects = value.size();
      // Each position receives the row index of the item's proxy, so the cast to RealmObjectProxy
      // needs a managed item.
      for (int i = 0; i < objects; i++) {
        AddOnTax linkedObject = value.get(i);
        proxyState.checkValidObject(linkedObject);
        osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
      }
    } else {
      // A null argument also ends here: the list is emptied and the method returns, leaving an
      // empty list rather than a null one.
      osList.removeAll();
      if (value == null) {
        return;
      }
      int objects = value.size();
      // Appends in source order, so the stored order matches the given list.
      for (int i = 0; i < objects; i++) {
        AddOnTax linkedObject = value.get(i);
        proxyState.checkValidObject(linkedObject);
        osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
      }
    }
  }

  /**
   * Declares 23 persisted properties and no computed ones. The three flags after the type are
   * primary key, indexed and required. id is the indexed primary key and nullable. temporaryId and
   * fromSync are required, and every other scalar is optional. icms is a single OBJECT link to
   * Icms, and addOnTaxes a LIST of AddOnTax.
   */
  private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
    OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("RoutePrice", 23, 0);
    builder.addPersistedProperty("id", RealmFieldType.STRING, true, true, false);
    builder.addPersistedProperty("legStopOriginId", RealmFieldType.INTEGER, false, false, false);
    builder.addPersistedProperty("legStopDestinationId", RealmFieldType.INTEGER, false, false, false);
    builder.addPersistedProperty("legStopOriginTicketId", RealmFieldType.INTEGER, false, false, false);
    builder.addPersistedProperty("legStopDestinationTicketId", RealmFieldType.INTEGER, false, false, false);
    builder.addPersistedProperty("ticketTypeId", RealmFieldType.INTEGER, false, false, false);
    builder.addPersistedProperty("seatTypeId", RealmFieldType.INTEGER, false, false, false);
    builder.addPersistedProperty("isNominalSale", RealmFieldType.BOOLEAN, false, false, false);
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
    builder.addPersistedLinkProperty("icms", RealmFieldType.OBJECT, "Icms");
    builder.addPersistedProperty("temporaryId", RealmFieldType.BOOLEAN, false, false, true);
    builder.addPersistedProperty("fromSync", RealmFieldType.BOOLEAN, false, false, true);
    builder.addPersistedLinkProperty("addOnTaxes", RealmFieldType.LIST, "AddOnTax");
    return builder.build();
  }

  /**
   * Returns the layout built once in the static field. No new builder runs per call.
   */
  public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
    return expectedObjectSchemaInfo;
  }

  /**
   * Builds column indices against a live schema; the schema must contain a "RoutePrice" object.
   */
  public static RoutePriceColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
    return new RoutePriceColumnInfo(schemaInfo);
  }

  /**
   * Returns the shared unmodifiable list, in schema order.
   */
  public static List<String> getFieldNames() {
    return FIELD_NAMES;
  }

  /**
   * Creates or updates one RoutePrice from a JSONObject. With update true, a row with the same id
   * is wrapped in a proxy and overwritten; otherwise a new row is created from the JSON id. Only
   * keys present in the JSON are written. Absent keys keep their existing value (or the default on
   * a new row), and an explicit JSON null clears a nullable field.
   */
  @SuppressWarnings("cast")
  public static RoutePrice createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
      throws JSONException {
    // At most the two relational fields, icms and addOnTaxes, are ever added to excludeFields.
    final List<String> excludeFields = new ArrayList<String> (2);
    RoutePriceRealmProxy obj = null;
    if (update) {
      Table table = realm.getTable(RoutePrice.class);
      RoutePriceColumnInfo columnInfo = (RoutePriceColumnInfo) realm.getSchema().getColumnInfo(RoutePrice.class);
      long pkColumnIndex = columnInfo.idIndex;
      long rowIndex = Table.NO_MATCH;
      // org.json's isNull is also true for a missing key. An update without "id" therefore
      // searches for the first row whose key is null.
      if (json.isNull("id")) {
        rowIndex = table.findFirstNull(pkColumnIndex);
      } else {
        rowIndex = table.findFirstString(pkColumnIndex, json.getString("id"));
      }
      // The context is filled for this one constructor call and cleared in finally, so a failing
      // constructor cannot leave a stale row for the next proxy built on this thread.
      if (rowIndex != Table.NO_MATCH) {
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        try {
          // acceptDefaultValue is false here, so the model's own defaults do not overwrite the
          // existing row while the proxy is being built.
          objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(RoutePrice.class), false, Collections.<String> emptyList());
          obj = new io.realm.RoutePriceRealmProxy();
        } finally {
          objectContext.clear();
        }
      }
    }
    // Reached when update is false or no matching row was found.
    if (obj == null) {
      // Relational fields present in the JSON are excluded during creation, so their setters
      // ignore model defaults; the JSON values written below fill them instead.
      if (json.has("icms")) {
        excludeFields.add("icms");
      }
      if (json.has("addOnTaxes")) {
        excludeFields.add("addOnTaxes");
      }
      if (json.has("id")) {
        if (json.isNull("id")) {
          // The third argument true lets model defaults fill any field the JSON omits. A JSON null
          // id creates the row with a null key.
          obj = (io.realm.RoutePriceRealmProxy) realm.createObjectInternal(RoutePrice.class, null, true, excludeFields);
        } else {
          obj = (io.realm.RoutePriceRealmProxy) realm.createObjectInternal(RoutePrice.class, json.getString("id"), true, excludeFields);
        }
      } else {
        // Thrown before any row is created, so a JSON object without an id leaves the table
        // unchanged.
        throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
      }
    }
    // From here, writes go through the interface setters, which take the post-construction path
    // and write straight to the row.
    final RoutePriceRealmProxyInterface objProxy = (RoutePriceRealmProxyInterface) obj;
    if (json.has("legStopOriginId")) {
      if (json.isNull("legStopOriginId")) {
        objProxy.realmSet$legStopOriginId(null);
      } else {
        // getLong throws JSONException for a non-numeric value. Fields already written stay
        // written, since nothing here rolls them back.
        objProxy.realmSet$legStopOriginId((long) json.getLong("legStopOriginId"));
      }
    }
    if (json.has("legStopDestinationId")) {
      if (json.isNull("legStopDestinationId")) {
        objProxy.realmSet$legStopDestinationId(null);
      } else {
        objProxy.realmSet$legStopDestinationId((long) json.getLong("legStopDestinationId"));
      }
    }
    if (json.has("legStopOriginTicketId")) {
      if (json.isNull("legStopOriginTicketId")) {
        objProxy.realmSet$legStopOriginTicketId(null);
      } else {
        objProxy.realmSet$legStopOriginTicketId((long) json.getLong("legStopOriginTicketId"));
      }
    }
    if (json.has("legStopDestinationTicketId")) {
      if (json.isNull("legStopDestinationTicketId")) {
        objProxy.realmSet$legStopDestinationTicketId(null);
      } else {
        objProxy.realmSet$legStopDestinationTicketId((long) json.getLong("legStopDestinationTicketId"));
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
    if (json.has("isNominalSale")) {
      if (json.isNull("isNominalSale")) {
        objProxy.realmSet$isNominalSale(null);
      } else {
        // org.json's getBoolean also accepts the strings "true" and "false", ignoring case.
        objProxy.realmSet$isNominalSale((boolean) json.getBoolean("isNominalSale"));
      }
    }
    if (json.has("base")) {
      if (json.isNull("base")) {
        objProxy.realmSet$base(null);
      } else {
        // getDouble widens integer JSON: a value of 12 is stored as 12.0.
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
        // getString on a JSON number yields its text form, so 5 becomes "5" rather than failing.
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
    // The nested object is created or updated by IcmsRealmProxy with the same update flag, and the
    // result is linked by row index.
    if (json.has("icms")) {
      if (json.isNull("icms")) {
        objProxy.realmSet$icms(null);
      } else {
        Icms iconsObj = IcmsRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("icms"), update);
        objProxy.realmSet$icms(iconsObj);
      }
    }
    if (json.has("temporaryId")) {
      if (json.isNull("temporaryId")) {
        // temporaryId is required, so an explicit null is rejected. Fields written above remain on
        // the row.
        throw new IllegalArgumentException("Trying to set non-nullable field 'temporaryId' to null.");
      } else {
        objProxy.realmSet$temporaryId((boolean) json.getBoolean("temporaryId"));
      }
    }
    if (json.has("fromSync")) {
      if (json.isNull("fromSync")) {
        // Same rejection of null for the required fromSync field.
        throw new IllegalArgumentException("Trying to set non-nullable field 'fromSync' to null.");
      } else {
        objProxy.realmSet$fromSync((boolean) json.getBoolean("fromSync"));
      }
    }
    // A JSON array replaces the list. The list is cleared, then each element is created or updated
    // through AddOnTaxRealmProxy and appended in array order, so a row holding [x] with array
    // [t1,t2] ends as [t1',t2']. A JSON null goes through realmSet$addOnTaxes(null), which empties
    // the list.
    if (json.has("addOnTaxes")) {
      if (json.isNull("addOnTaxes")) {
        objProxy.realmSet$addOnTaxes(null);
      } else {
        // realmGet$addOnTaxes returns the cached live list, so the clear and the appends in the
        // loop all act on the same stored list.
        objProxy.realmGet$addOnTaxes().clear();
        JSONArray array = json.getJSONArray("addOnTaxes");
        for (int i = 0; i < array.length(); i++) {
          AddOnTax item = AddOnTaxRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
          objProxy.realmGet$addOnTaxes().add(item);
        }
      }
    }
    return obj;
  }

  /**
   * Reads one JSON object from a stream into an unmanaged RoutePrice and only at the end copies it
   * into the realm with copyToRealm. Unknown keys are skipped, and a key repeated in the stream
   * overwrites its earlier value on the unmanaged object. Unlike the JSONObject path, there is no
   * update option.
   */
  @SuppressWarnings("cast")
  public static RoutePrice createUsingJsonStream(Realm realm, JsonReader reader)
      throws IOException {
    // A plain model instance, not a proxy, so the realmSet$ calls below go to RoutePrice's own
    // methods and do not touch the database.
    final RoutePrice obj = new RoutePrice();
    final RoutePriceRealmProxyInterface objProxy = (RoutePriceRealmProxyInterface) obj;
    // Becomes true as soon as an "id" name is seen, even with a null value, so a null key is
    // accepted.
    boolean jsonHasPrimaryKey = false;
    reader.beginObject();
    while (reader.hasNext()) {
      String name = reader.nextName();
      if (name.equals("id")) {
        // peek decides between reading the value and consuming a JSON null with skipValue. In both
        // cases the reader ends up positioned at the next name.
        if (reader.peek() != JsonToken.NULL) {
          objProxy.realmSet$id((String) reader.nextString());
        } else {
          reader.skipValue();
          objProxy.realmSet$id(null);
        }
        jsonHasPrimaryKey = true;
      } else if (name.equals("legStopOriginId")) {
        if (reader.peek() != JsonToken.NULL) {
          // A value that cannot be read as a long makes nextLong throw, ending the parse before
          // anything is copied into the realm.
          objProxy.realmSet$legStopOriginId((long) reader.nextLong());
        } else {
          reader.skipValue();
          objProxy.realmSet$legStopOriginId(null);
        }
      } else if (name.equals("legStopDestinationId")) {
        if (reader.peek() != JsonToken.NULL) {
          objProxy.realmSet$legStopDestinationId((long) reader.nextLong());
        } else {
          reader.skipValue();
          objProxy.realmSet$legStopDestinationId(null);
        }
      } else if (name.equals("legStopOriginTicketId")) {
        if (reader.peek() != JsonToken.NULL) {
          objProxy.realmSet$legStopOriginTicketId((long) reader.nextLong());
        } else {
          reader.skipValue();
          objProxy.realmSet$legStopOriginTicketId(null);
        }
      } else if (name.equals("legStopDestinationTicketId")) {
        if (reader.peek() != JsonToken.NULL) {
          objProxy.realmSet$legStopDestinationTicketId((long) reader.nextLong());
        } else {
          reader.skipValue();
          objProxy.realmSet$legStopDestinationTicketId(null);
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
      } else if (name.equals("isNominalSale")) {
        if (reader.peek() != JsonToken.NULL) {
          // nextBoolean needs an actual boolean token here; the JSONObject path also accepts
          // "true" and "false" strings.
          objProxy.realmSet$isNominalSale((boolean) reader.nextBoolean());
        } else {
          reader.skipValue();
          objProxy.realmSet$isNominalSale(null);
        }
      } else if (name.equals("base")) {
        if (reader.peek() != JsonToken.NULL) {
          // nextDouble accepts integral numbers, so 3 is stored as 3.0.
          objProxy.realmSet$base((double) reader.nextDouble());
        } else {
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
          // nextString also returns the text of numeric tokens, so a number arrives as its string
          // form.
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
      } else if (name.equals("icms")) {
        // The null test is inverted relative to the scalars, but the effect is the same: a JSON
        // null is consumed and clears the link.
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          objProxy.realmSet$icms(null);
        } else {
          // IcmsRealmProxy reads the nested object from the same reader, consuming its braces, and
          // the result is stored on the unmanaged object.
          Icms iconsObj = IcmsRealmProxy.createUsingJsonStream(realm, reader);
          objProxy.realmSet$icms(iconsObj);
        }
      } else if (name.equals("temporaryId")) {
        // A null for a required boolean is consumed and then rejected. No RoutePrice row exists
        // yet, since copyToRealm only runs at the end.
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          throw new IllegalArgumentException("Trying to set non-nullable field 'temporaryId' to null.");
        } else {
          objProxy.realmSet$temporaryId((boolean) reader.nextBoolean());
        }
      } else if (name.equals("fromSync")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          throw new IllegalArgumentException("Trying to set non-nullable field 'fromSync' to null.");
        } else {
          objProxy.realmSet$fromSync((boolean) reader.nextBoolean());
        }
      } else if (name.equals("addOnTaxes")) {
        if (reader.peek() == JsonToken.NULL) {
          reader.skipValue();
          objProxy.realmSet$addOnTaxes(null);
        } else {
          // A fresh list is attached before reading, so an empty JSON array gives an empty list
          // rather than null.
          objProxy.realmSet$addOnTaxes(new RealmList<AddOnTax>());
          reader.beginArray();
          while (reader.hasNext()) {
            // Each array element is parsed by AddOnTaxRealmProxy from the same reader and appended
            // in stream order.
            AddOnTax item = AddOnTaxRealmProxy.createUsingJsonStream(realm, reader);
            objProxy.realmGet$addOnTaxes().add(item);
          }
          reader.endArray();
        }
      } else {
        // Names this model does not know are skipped along with their whole value, nested objects
        // included.
        reader.skipValue();
      }
    }
    reader.endObject();
    // The id check runs only after the closing brace has been consumed, so the reader is past the
    // object even when it fails.
    if (!jsonHasPrimaryKey) {
      throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
    }
    // The whole unmanaged graph is written in one copyToRealm call, and the managed copy is
    // returned.
    return realm.copyToRealm(obj);
  }

  /**
   * Brings an object into this realm. A managed object from the same realm path is returned
   * unchanged, one from another thread is rejected, and a cached one reuses its earlier result.
   * With update true and an existing row for the id, that row is overwritten by update();
   * otherwise copy() creates a new row.
   */
  public static RoutePrice copyOrUpdate(Realm realm, RoutePrice object, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
    if (object instanceof RealmObjectProxy) {
      RealmObjectProxy proxy = (RealmObjectProxy) object;
      if (proxy.realmGet$proxyState().getRealm$realm() != null) {
        final BaseRealm otherRealm = ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm();
        // The thread check comes before the path check, so an object from another thread is
        // rejected even when it comes from the same file.
        if (otherRealm.threadId != realm.threadId) {
          throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        // An object managed by a different realm file falls through and is copied as a new object.
        if (otherRealm.getPath().equals(realm.getPath())) {
          return object;
        }
      }
    }
    final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
    // The cache maps source objects to their managed counterparts for the whole operation. A graph
    // that reaches the same RoutePrice twice therefore yields one row, and cycles terminate.
    RealmObjectProxy cachedRealmObject = cache.get(object);
    if (cachedRealmObject != null) {
      return (RoutePrice) cachedRealmObject;
    }

    RoutePrice realmObject = null;
    boolean canUpdate = update;
    if (canUpdate) {
      Table table = realm.getTable(RoutePrice.class);
      RoutePriceColumnInfo columnInfo = (RoutePriceColumnInfo) realm.getSchema().getColumnInfo(RoutePrice.class);
      long pkColumnIndex = columnInfo.idIndex;
      String value = ((RoutePriceRealmProxyInterface) object).realmGet$id();
      long rowIndex = Table.NO_MATCH;
      // A null id searches for the row whose key is null, mirroring how null keys are stored.
      if (value == null) {
        rowIndex = table.findFirstNull(pkColumnIndex);
      } else {
        rowIndex = table.findFirstString(pkColumnIndex, value);
      }
      if (rowIndex == Table.NO_MATCH) {
        // No matching row: the method falls back to creating one, even though update was
        // requested.
        canUpdate = false;
      } else {
        try {
          objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(RoutePrice.class), false, Collections.<String> emptyList());
          realmObject = new io.realm.RoutePriceRealmProxy();
          // Cached before update() runs, so nested links back to this object resolve to the
          // existing row instead of recursing.
          cache.put(object, (RealmObjectProxy) realmObject);
        } finally {
          objectContext.clear();
        }
      }
    }

    // The original update flag, not canUpdate, is passed to copy(), so nested objects may still be
    // updated when this RoutePrice itself is new.
    return (canUpdate) ? update(realm, realmObject, object, cache) : copy(realm, object, update, cache);
  }

  /**
   * Creates a new row keyed by the source's id and copies every field across. The new object is
   * cached right after creation and before its children, so a cycle back to it reuses this row.
   */
  public static RoutePrice copy(Realm realm, RoutePrice newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
    RealmObjectProxy cachedRealmObject = cache.get(newObject);
    if (cachedRealmObject != null) {
      return (RoutePrice) cachedRealmObject;
    }

    // rejecting default values to avoid creating unexpected objects from RealmModel/RealmList fields.
    RoutePrice realmObject = realm.createObjectInternal(RoutePrice.class, ((RoutePriceRealmProxyInterface) newObject).realmGet$id(), false, Collections.<String>emptyList());
    // Putting the entry in the cache before copying any field is what stops recursion through icms
    // or addOnTaxes from re-entering copy for this object.
    cache.put(newObject, (RealmObjectProxy) realmObject);

    RoutePriceRealmProxyInterface realmObjectSource = (RoutePriceRealmProxyInterface) newObject;
    RoutePriceRealmProxyInterface realmObjectCopy = (RoutePriceRealmProxyInterface) realmObject;

    // The target is a managed proxy past construction, so each setter validates the realm and
    // writes straight to the row.
    realmObjectCopy.realmSet$legStopOriginId(realmObjectSource.realmGet$legStopOriginId());
    realmObjectCopy.realmSet$legStopDestinationId(realmObjectSource.realmGet$legStopDestinationId());
    realmObjectCopy.realmSet$legStopOriginTicketId(realmObjectSource.realmGet$legStopOriginTicketId());
    realmObjectCopy.realmSet$legStopDestinationTicketId(realmObjectSource.realmGet$legStopDestinationTicketId());
    realmObjectCopy.realmSet$ticketTypeId(realmObjectSource.realmGet$ticketTypeId());
    realmObjectCopy.realmSet$seatTypeId(realmObjectSource.realmGet$seatTypeId());
    realmObjectCopy.realmSet$isNominalSale(realmObjectSource.realmGet$isNominalSale());
    realmObjectCopy.realmSet$base(realmObjectSource.realmGet$base());
    realmObjectCopy.realmSet$tax(realmObjectSource.realmGet$tax());
    realmObjectCopy.realmSet$boardTax(realmObjectSource.realmGet$boardTax());
    realmObjectCopy.realmSet$toll(realmObjectSource.realmGet$toll());
    realmObjectCopy.realmSet$discount(realmObjectSource.realmGet$discount());
    realmObjectCopy.realmSet$discountDescription(realmObjectSource.realmGet$discountDescription());
    realmObjectCopy.realmSet$bpeDiscountType(realmObjectSource.realmGet$bpeDiscountType());
    realmObjectCopy.realmSet$insurance(realmObjectSource.realmGet$insurance());
    realmObjectCopy.realmSet$ferry(realmObjectSource.realmGet$ferry());
    realmObjectCopy.realmSet$subtotal(realmObjectSource.realmGet$subtotal());
    realmObjectCopy.realmSet$total(realmObjectSource.realmGet$total());

    // A null source link stays null. Otherwise the cache is checked first, and copyOrUpdate with
    // the same update flag resolves a new Icms.
    Icms iconsObj = realmObjectSource.realmGet$icms();
    if (iconsObj == null) {
      realmObjectCopy.realmSet$icms(null);
    } else {
      Icms cachedico = (Icms) cache.get(iconsObj);
      if (cachedico != null) {
        realmObjectCopy.realmSet$icms(cachedico);
      } else {
        realmObjectCopy.realmSet$icms(IcmsRealmProxy.copyOrUpdate(realm, iconsObj, update, cache));
      }
    }

    realmObjectCopy.realmSet$temporaryId(realmObjectSource.realmGet$temporaryId());
    realmObjectCopy.realmSet$fromSync(realmObjectSource.realmGet$fromSync());

    // A null source list leaves the new row's list as it was created. Otherwise the list is
    // cleared and refilled in source order, each item taken from the cache or copied/updated.
    RealmList<AddOnTax> addOnTaxesList = realmObjectSource.realmGet$addOnTaxes();
    if (addOnTaxesList != null) {
      RealmList<AddOnTax> addOnTaxesRealmList = realmObjectCopy.realmGet$addOnTaxes();
      addOnTaxesRealmList.clear();
      for (int i = 0; i < addOnTaxesList.size(); i++) {
        AddOnTax addOnTaxesItem = addOnTaxesList.get(i);
        AddOnTax cachedadd = (AddOnTax) cache.get(addOnTaxesItem);
        if (cachedadd != null) {
          addOnTaxesRealmList.add(cachedadd);
        } else {
          addOnTaxesRealmList.add(AddOnTaxRealmProxy.copyOrUpdate(realm, addOnTaxesItem, update, cache));
        }
      }
    }

    return realmObject;
  }

  /**
   * Writes one object straight through native Table calls, without building proxies, and returns
   * its row index. A managed object from the same realm path is not rewritten; its existing index
   * is returned. An id that already exists reaches throwDuplicatePrimaryKeyException, so this
   * method never overwrites.
   */
  public static long insert(Realm realm, RoutePrice object, Map<RealmModel,Long> cache) {
    if (object instanceof RealmObjectProxy
        && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null
        && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
      return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
    }
    Table table = realm.getTable(RoutePrice.class);
    // The native table pointer is fetched once and reused for every cell write below.
    long tableNativePtr = table.getNativePtr();
    RoutePriceColumnInfo columnInfo = (RoutePriceColumnInfo) realm.getSchema().getColumnInfo(RoutePrice.class);
    long pkColumnIndex = columnInfo.idIndex;
    String primaryKeyValue = ((RoutePriceRealmProxyInterface) object).realmGet$id();
    long rowIndex = Table.NO_MATCH;
    if (primaryKeyValue == null) {
      rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
    } else {
      rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
    }
    if (rowIndex == Table.NO_MATCH) {
      // Creates the row with its key set. A null primaryKeyValue creates a row whose key is null.
      rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
    } else {
      Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
    }
    // The row is recorded before children are inserted, so a nested path reaching this object
    // again finds its index.
    cache.put(object, rowIndex);
    // Null values are skipped and the new row's empty cell is left as is; insertOrUpdate instead
    // writes explicit nulls, because it may be overwriting old data.
    Long legStopOriginIdValue = ((RoutePriceRealmProxyInterface)object).realmGet$legStopOriginId();
    if (legStopOriginIdValue != null) {
      Table.nativeSetLong(tableNativePtr, columnInfo.legStopOriginIdIndex, rowIndex, legStopOriginIdValue, false);
    }
    Long legStopDestinationIdValue = ((RoutePriceRealmProxyInterface)object).realmGet$legStopDestinationId();
    if (legStopDestinationIdValue != null) {
      Table.nativeSetLong(tableNativePtr, columnInfo.legStopDestinationIdIndex, rowIndex, legStopDestinationIdValue, false);
    }
    Long legStopOriginTicketIdValue = ((RoutePriceRealmProxyInterface)object).realmGet$legStopOriginTicketId();
    if (legStopOriginTicketIdValue != null) {
      Table.nativeSetLong(tableNativePtr, columnInfo.legStopOriginTicketIdIndex, rowIndex, legStopOriginTicketIdValue, false);
    }
    Long legStopDestinationTicketIdValue = ((RoutePriceRealmProxyInterface)object).realmGet$legStopDestinationTicketId();
    if (legStopDestinationTicketIdValue != null) {
      Table.nativeSetLong(tableNativePtr, columnInfo.legStopDestinationTicketIdIndex, rowIndex, legStopDestinationTicketIdValue, false);
    }
    Long ticketTypeIdValue = ((RoutePriceRealmProxyInterface)object).realmGet$ticketTypeId();
    if (ticketTypeIdValue != null) {
      Table.nativeSetLong(tableNativePtr, columnInfo.ticketTypeIdIndex, rowIndex, ticketTypeIdValue, false);
    }
    Long seatTypeIdValue = ((RoutePriceRealmProxyInterface)object).realmGet$seatTypeId();
    if (seatTypeIdValue != null) {
      Table.nativeSetLong(tableNativePtr, columnInfo.seatTypeIdIndex, rowIndex, seatTypeIdValue, false);
    }
    Boolean isNominalSaleValue = ((RoutePriceRealmProxyInterface)object).realmGet$isNominalSale();
    if (isNominalSaleValue != null) {
      Table.nativeSetBoolean(tableNativePtr, columnInfo.isNominalSaleIndex, rowIndex, isNominalSaleValue, false);
    }
    Double baseValue = ((RoutePriceRealmProxyInterface)object).realmGet$base();
    if (baseValue != null) {
      Table.nativeSetDouble(tableNativePtr, columnInfo.baseIndex, rowIndex, baseValue, false);
    }
    Double taxValue = ((RoutePriceRealmProxyInterface)object).realmGet$tax();
    if (taxValue != null) {
      Table.nativeSetDouble(tableNativePtr, columnInfo.taxIndex, rowIndex, taxValue, false);
    }
    Double boardTaxValue = ((RoutePriceRealmProxyInterface)object).realmGet$boardTax();
    if (boardTaxValue != null) {
      Table.nativeSetDouble(tableNativePtr, columnInfo.boardTaxIndex, rowIndex, boardTaxValue, false);
    }
    Double tollValue = ((RoutePriceRealmProxyInterface)object).realmGet$toll();
    if (tollValue != null) {
      Table.nativeSetDouble(tableNativePtr, columnInfo.tollIndex, rowIndex, tollValue, false);
    }
    Double discountValue = ((RoutePriceRealmProxyInterface)object).realmGet$discount();
    if (discountValue != null) {
      Table.nativeSetDouble(tableNativePtr, columnInfo.discountIndex, rowIndex, discountValue, false);
    }
    String discountDescriptionValue = ((RoutePriceRealmProxyInterface)object).realmGet$discountDescription();
    if (discountDescriptionValue != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.discountDescriptionIndex, rowIndex, discountDescriptionValue, false);
    }
    String bpeDiscountTypeValue = ((RoutePriceRealmProxyInterface)object).realmGet$bpeDiscountType();
    if (bpeDiscountTypeValue != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.bpeDiscountTypeIndex, rowIndex, bpeDiscountTypeValue, false);
    }
    Double insuranceValue = ((RoutePriceRealmProxyInterface)object).realmGet$insurance();
    if (insuranceValue != null) {
      Table.nativeSetDouble(tableNativePtr, columnInfo.insuranceIndex, rowIndex, insuranceValue, false);
    }
    Double ferryValue = ((RoutePriceRealmProxyInterface)object).realmGet$ferry();
    if (ferryValue != null) {
      Table.nativeSetDouble(tableNativePtr, columnInfo.ferryIndex, rowIndex, ferryValue, false);
    }
    Double subtotalValue = ((RoutePriceRealmProxyInterface)object).realmGet$subtotal();
    if (subtotalValue != null) {
      Table.nativeSetDouble(tableNativePtr, columnInfo.subtotalIndex, rowIndex, subtotalValue, false);
    }
    Double totalValue = ((RoutePriceRealmProxyInterface)object).realmGet$total();
    if (totalValue != null) {
      Table.nativeSetDouble(tableNativePtr, columnInfo.totalIndex, rowIndex, totalValue, false);
    }

    Icms iconsObj = ((RoutePriceRealmProxyInterface)object).realmGet$icms();
    if (iconsObj != null) {
      // The Icms row index comes from the cache if it was inserted earlier in this operation,
      // otherwise from a recursive insert.
      Long cacheIcms = cache.get(iconsObj);
      if (cacheIcms == null) {
        cacheIcms = IcmsRealmProxy.insert(realm, iconsObj, cache);
      }
      Table.nativeSetLink(tableNativePtr, columnInfo.icmsIndex, rowIndex, cacheIcms, false);
    }
    // The required booleans are always written, since their getters return primitives.
    Table.nativeSetBoolean(tableNativePtr, columnInfo.temporaryIdIndex, rowIndex, ((RoutePriceRealmProxyInterface)object).realmGet$temporaryId(), false);
    Table.nativeSetBoolean(tableNativePtr, columnInfo.fromSyncIndex, rowIndex, ((RoutePriceRealmProxyInterface)object).realmGet$fromSync(), false);

    RealmList<AddOnTax> addOnTaxesList = ((RoutePriceRealmProxyInterface) object).realmGet$addOnTaxes();
    if (addOnTaxesList != null) {
      // Wraps the new row's list column and appends one row index per item in source order,
      // inserting items not yet in the cache.
      OsList addOnTaxesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.addOnTaxesIndex);
      for (AddOnTax addOnTaxesItem : addOnTaxesList) {
        Long cacheItemIndexadd = cache.get(addOnTaxesItem);
        if (cacheItemIndexadd == null) {
          cacheItemIndexadd = AddOnTaxRealmProxy.insert(realm, addOnTaxesItem, cache);
        }
        addOnTaxesOsList.addRow(cacheItemIndexadd);
      }
    }

    return rowIndex;
  }

  /**
   * Batch form of insert: table, pointer and column info are looked up once for the whole
   * iterator. An object already in the cache is skipped, so one that appears twice is written
   * once. Managed objects from the same realm are recorded with their existing row.
   */
  public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
    Table table = realm.getTable(RoutePrice.class);
    long tableNativePtr = table.getNativePtr();
    RoutePriceColumnInfo columnInfo = (RoutePriceColumnInfo) realm.getSchema().getColumnInfo(RoutePrice.class);
    long pkColumnIndex = columnInfo.idIndex;
    RoutePrice object = null;
    while (objects.hasNext()) {
      // The cast throws ClassCastException if the iterator yields a different model type.
      object = (RoutePrice) objects.next();
      if(cache.containsKey(object)) {
        continue;
      }
      if (object instanceof RealmObjectProxy
          && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null
          && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
        cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
        continue;
      }
      String primaryKeyValue = ((RoutePriceRealmProxyInterface) object).realmGet$id();
      long rowIndex = Table.NO_MATCH;
      if (primaryKeyValue == null) {
        rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
      } else {
        rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
      }
      if (rowIndex == Table.NO_MATCH) {
        // As in the single-object insert, an id already present goes to the duplicate-key
        // exception instead of being reused.
        rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
      } else {
        Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
      }
      cache.put(object, rowIndex);
      Long legStopOriginIdValue = ((RoutePriceRealmProxyInterface)object).realmGet$legStopOriginId();
      if (legStopOriginIdValue != null) {
        Table.nativeSetLong(tableNativePtr, columnInfo.legStopOriginIdIndex, rowIndex, legStopOriginIdValue, false);
      }
      Long legStopDestinationIdValue = ((RoutePriceRealmProxyInterface)object).realmGet$legStopDestinationId();
      if (legStopDestinationIdValue != null) {
        Table.nativeSetLong(tableNativePtr, columnInfo.legStopDestinationIdIndex, rowIndex, legStopDestinationIdValue, false);
      }
      Long legStopOriginTicketIdValue = ((RoutePriceRealmProxyInterface)object).realmGet$legStopOriginTicketId();
      if (legStopOriginTicketIdValue != null) {
        Table.nativeSetLong(tableNativePtr, columnInfo.legStopOriginTicketIdIndex, rowIndex, legStopOriginTicketIdValue, false);
      }
      Long legStopDestinationTicketIdValue = ((RoutePriceRealmProxyInterface)object).realmGet$legStopDestinationTicketId();
      if (legStopDestinationTicketIdValue != null) {
        Table.nativeSetLong(tableNativePtr, columnInfo.legStopDestinationTicketIdIndex, rowIndex, legStopDestinationTicketIdValue, false);
      }
      Long ticketTypeIdValue = ((RoutePriceRealmProxyInterface)object).realmGet$ticketTypeId();
      if (ticketTypeIdValue != null) {
        Table.nativeSetLong(tableNativePtr, columnInfo.ticketTypeIdIndex, rowIndex, ticketTypeIdValue, false);
      }
      Long seatTypeIdValue = ((RoutePriceRealmProxyInterface)object).realmGet$seatTypeId();
      if (seatTypeIdValue != null) {
        Table.nativeSetLong(tableNativePtr, columnInfo.seatTypeIdIndex, rowIndex, seatTypeIdValue, false);
      }
      Boolean isNominalSaleValue = ((RoutePriceRealmProxyInterface)object).realmGet$isNominalSale();
      if (isNominalSaleValue != null) {
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isNominalSaleIndex, rowIndex, isNominalSaleValue, false);
      }
      Double baseValue = ((RoutePriceRealmProxyInterface)object).realmGet$base();
      if (baseValue != null) {
        Table.nativeSetDouble(tableNativePtr, columnInfo.baseIndex, rowIndex, baseValue, false);
      }
      Double taxValue = ((RoutePriceRealmProxyInterface)object).realmGet$tax();
      if (taxValue != null) {
        Table.nativeSetDouble(tableNativePtr, columnInfo.taxIndex, rowIndex, taxValue, false);
      }
      Double boardTaxValue = ((RoutePriceRealmProxyInterface)object).realmGet$boardTax();
      if (boardTaxValue != null) {
        Table.nativeSetDouble(tableNativePtr, columnInfo.boardTaxIndex, rowIndex, boardTaxValue, false);
      }
      Double tollValue = ((RoutePriceRealmProxyInterface)object).realmGet$toll();
      if (tollValue != null) {
        Table.nativeSetDouble(tableNativePtr, columnInfo.tollIndex, rowIndex, tollValue, false);
      }
      Double discountValue = ((RoutePriceRealmProxyInterface)object).realmGet$discount();
      if (discountValue != null) {
        Table.nativeSetDouble(tableNativePtr, columnInfo.discountIndex, rowIndex, discountValue, false);
      }
      String discountDescriptionValue = ((RoutePriceRealmProxyInterface)object).realmGet$discountDescription();
      if (discountDescriptionValue != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.discountDescriptionIndex, rowIndex, discountDescriptionValue, false);
      }
      String bpeDiscountTypeValue = ((RoutePriceRealmProxyInterface)object).realmGet$bpeDiscountType();
      if (bpeDiscountTypeValue != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.bpeDiscountTypeIndex, rowIndex, bpeDiscountTypeValue, false);
      }
      Double insuranceValue = ((RoutePriceRealmProxyInterface)object).realmGet$insurance();
      if (insuranceValue != null) {
        Table.nativeSetDouble(tableNativePtr, columnInfo.insuranceIndex, rowIndex, insuranceValue, false);
      }
      Double ferryValue = ((RoutePriceRealmProxyInterface)object).realmGet$ferry();
      if (ferryValue != null) {
        Table.nativeSetDouble(tableNativePtr, columnInfo.ferryIndex, rowIndex, ferryValue, false);
      }
      Double subtotalValue = ((RoutePriceRealmProxyInterface)object).realmGet$subtotal();
      if (subtotalValue != null) {
        Table.nativeSetDouble(tableNativePtr, columnInfo.subtotalIndex, rowIndex, subtotalValue, false);
      }
      Double totalValue = ((RoutePriceRealmProxyInterface)object).realmGet$total();
      if (totalValue != null) {
        Table.nativeSetDouble(tableNativePtr, columnInfo.totalIndex, rowIndex, totalValue, false);
      }

      Icms iconsObj = ((RoutePriceRealmProxyInterface)object).realmGet$icms();
      if (iconsObj != null) {
        Long cacheIcms = cache.get(iconsObj);
        if (cacheIcms == null) {
          cacheIcms = IcmsRealmProxy.insert(realm, iconsObj, cache);
        }
        // Here the link is set through table.setLink; the single-object insert calls
        // Table.nativeSetLink. Both take the same column, row and target index.
        table.setLink(columnInfo.icmsIndex, rowIndex, cacheIcms, false);
      }
      Table.nativeSetBoolean(tableNativePtr, columnInfo.temporaryIdIndex, rowIndex, ((RoutePriceRealmProxyInterface)object).realmGet$temporaryId(), false);
      Table.nativeSetBoolean(tableNativePtr, columnInfo.fromSyncIndex, rowIndex, ((RoutePriceRealmProxyInterface)object).realmGet$fromSync(), false);

      RealmList<AddOnTax> addOnTaxesList = ((RoutePriceRealmProxyInterface) object).realmGet$addOnTaxes();
      if (addOnTaxesList != null) {
        OsList addOnTaxesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.addOnTaxesIndex);
        for (AddOnTax addOnTaxesItem : addOnTaxesList) {
          Long cacheItemIndexadd = cache.get(addOnTaxesItem);
          if (cacheItemIndexadd == null) {
            cacheItemIndexadd = AddOnTaxRealmProxy.insert(realm, addOnTaxesItem, cache);
          }
          addOnTaxesOsList.addRow(cacheItemIndexadd);
        }
      }

    }
  }

  /**
   * Like insert, but a row with the same id is reused and overwritten instead of raising a
   * duplicate-key error. Because the row may hold old data, every nullable field is written even
   * when null, and a missing icms empties the link.
   */
  public static long insertOrUpdate(Realm realm, RoutePrice object, Map<RealmModel,Long> cache) {
    if (object instanceof RealmObjectProxy
        && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null
        && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
      return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
    }
    Table table = realm.getTable(RoutePrice.class);
    long tableNativePtr = table.getNativePtr();
    RoutePriceColumnInfo columnInfo = (RoutePriceColumnInfo) realm.getSchema().getColumnInfo(RoutePrice.class);
    long pkColumnIndex = columnInfo.idIndex;
    String primaryKeyValue = ((RoutePriceRealmProxyInterface) object).realmGet$id();
    long rowIndex = Table.NO_MATCH;
    if (primaryKeyValue == null) {
      rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
    } else {
      rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
    }
    if (rowIndex == Table.NO_MATCH) {
      // Only when no row has this id is a new row created; an existing index is used as is.
      rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
    }
    cache.put(object, rowIndex);
    Long legStopOriginIdValue = ((RoutePriceRealmProxyInterface)object).realmGet$legStopOriginId();
    if (legStopOriginIdValue != null) {
      Table.nativeSetLong(tableNativePtr, columnInfo.legStopOriginIdIndex, rowIndex, legStopOriginIdValue, false);
    } else {
      // For example, a source base of null over a stored base of 9.5 leaves the cell empty, so the
      // row matches the object exactly.
      Table.nativeSetNull(tableNativePtr, columnInfo.legStopOriginIdIndex, rowIndex, false);
    }
    Long legStopDestinationIdValue = ((RoutePriceRealmProxyInterface)object).realmGet$legStopDestinationId();
    if (legStopDestinationIdValue != null) {
      Table.nativeSetLong(tableNativePtr, columnInfo.legStopDestinationIdIndex, rowIndex, legStopDestinationIdValue, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.legStopDestinationIdIndex, rowIndex, false);
    }
    Long legStopOriginTicketIdValue = ((RoutePriceRealmProxyInterface)object).realmGet$legStopOriginTicketId();
    if (legStopOriginTicketIdValue != null) {
      Table.nativeSetLong(tableNativePtr, columnInfo.legStopOriginTicketIdIndex, rowIndex, legStopOriginTicketIdValue, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.legStopOriginTicketIdIndex, rowIndex, false);
    }
    Long legStopDestinationTicketIdValue = ((RoutePriceRealmProxyInterface)object).realmGet$legStopDestinationTicketId();
    if (legStopDestinationTicketIdValue != null) {
      Table.nativeSetLong(tableNativePtr, columnInfo.legStopDestinationTicketIdIndex, rowIndex, legStopDestinationTicketIdValue, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.legStopDestinationTicketIdIndex, rowIndex, false);
    }
    Long ticketTypeIdValue = ((RoutePriceRealmProxyInterface)object).realmGet$ticketTypeId();
    if (ticketTypeIdValue != null) {
      Table.nativeSetLong(tableNativePtr, columnInfo.ticketTypeIdIndex, rowIndex, ticketTypeIdValue, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.ticketTypeIdIndex, rowIndex, false);
    }
    Long seatTypeIdValue = ((RoutePriceRealmProxyInterface)object).realmGet$seatTypeId();
    if (seatTypeIdValue != null) {
      Table.nativeSetLong(tableNativePtr, columnInfo.seatTypeIdIndex, rowIndex, seatTypeIdValue, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.seatTypeIdIndex, rowIndex, false);
    }
    Boolean isNominalSaleValue = ((RoutePriceRealmProxyInterface)object).realmGet$isNominalSale();
    if (isNominalSaleValue != null) {
      Table.nativeSetBoolean(tableNativePtr, columnInfo.isNominalSaleIndex, rowIndex, isNominalSaleValue, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.isNominalSaleIndex, rowIndex, false);
    }
    Double baseValue = ((RoutePriceRealmProxyInterface)object).realmGet$base();
    if (baseValue != null) {
      Table.nativeSetDouble(tableNativePtr, columnInfo.baseIndex, rowIndex, baseValue, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.baseIndex, rowIndex, false);
    }
    Double taxValue = ((RoutePriceRealmProxyInterface)object).realmGet$tax();
    if (taxValue != null) {
      Table.nativeSetDouble(tableNativePtr, columnInfo.taxIndex, rowIndex, taxValue, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.taxIndex, rowIndex, false);
    }
    Double boardTaxValue = ((RoutePriceRealmProxyInterface)object).realmGet$boardTax();
    if (boardTaxValue != null) {
      Table.nativeSetDouble(tableNativePtr, columnInfo.boardTaxIndex, rowIndex, boardTaxValue, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.boardTaxIndex, rowIndex, false);
    }
    Double tollValue = ((RoutePriceRealmProxyInterface)object).realmGet$toll();
    if (tollValue != null) {
      Table.nativeSetDouble(tableNativePtr, columnInfo.tollIndex, rowIndex, tollValue, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.tollIndex, rowIndex, false);
    }
    Double discountValue = ((RoutePriceRealmProxyInterface)object).realmGet$discount();
    if (discountValue != null) {
      Table.nativeSetDouble(tableNativePtr, columnInfo.discountIndex, rowIndex, discountValue, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.discountIndex, rowIndex, false);
    }
    String discountDescriptionValue = ((RoutePriceRealmProxyInterface)object).realmGet$discountDescription();
    if (discountDescriptionValue != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.discountDescriptionIndex, rowIndex, discountDescriptionValue, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.discountDescriptionIndex, rowIndex, false);
    }
    String bpeDiscountTypeValue = ((RoutePriceRealmProxyInterface)object).realmGet$bpeDiscountType();
    if (bpeDiscountTypeValue != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.bpeDiscountTypeIndex, rowIndex, bpeDiscountTypeValue, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.bpeDiscountTypeIndex, rowIndex, false);
    }
    Double insuranceValue = ((RoutePriceRealmProxyInterface)object).realmGet$insurance();
    if (insuranceValue != null) {
      Table.nativeSetDouble(tableNativePtr, columnInfo.insuranceIndex, rowIndex, insuranceValue, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.insuranceIndex, rowIndex, false);
    }
    Double ferryValue = ((RoutePriceRealmProxyInterface)object).realmGet$ferry();
    if (ferryValue != null) {
      Table.nativeSetDouble(tableNativePtr, columnInfo.ferryIndex, rowIndex, ferryValue, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.ferryIndex, rowIndex, false);
    }
    Double subtotalValue = ((RoutePriceRealmProxyInterface)object).realmGet$subtotal();
    if (subtotalValue != null) {
      Table.nativeSetDouble(tableNativePtr, columnInfo.subtotalIndex, rowIndex, subtotalValue, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.subtotalIndex, rowIndex, false);
    }
    Double totalValue = ((RoutePriceRealmProxyInterface)object).realmGet$total();
    if (totalValue != null) {
      Table.nativeSetDouble(tableNativePtr, columnInfo.totalIndex, rowIndex, totalValue, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.totalIndex, rowIndex, false);
    }

    Icms iconsObj = ((RoutePriceRealmProxyInterface)object).realmGet$icms();
    if (iconsObj != null) {
      Long cacheIcms = cache.get(iconsObj);
      if (cacheIcms == null) {
        cacheIcms = IcmsRealmProxy.insertOrUpdate(realm, iconsObj, cache);
      }
      Table.nativeSetLink(tableNativePtr, columnInfo.icmsIndex, rowIndex, cacheIcms, false);
    } else {
      // A null source icms empties any existing link instead of leaving the old one.
      Table.nativeNullifyLink(tableNativePtr, columnInfo.icmsIndex, rowIndex);
    }
    Table.nativeSetBoolean(tableNativePtr, columnInfo.temporaryIdIndex, rowIndex, ((RoutePriceRealmProxyInterface)object).realmGet$temporaryId(), false);
    Table.nativeSetBoolean(tableNativePtr, columnInfo.fromSyncIndex, rowIndex, ((RoutePriceRealmProxyInterface)object).realmGet$fromSync(), false);

    // The list column is always opened, even for a null source list. That case reaches removeAll
    // and ends with an empty list.
    OsList addOnTaxesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.addOnTaxesIndex);
    RealmList<AddOnTax> addOnTaxesList = ((RoutePriceRealmProxyInterface) object).realmGet$addOnTaxes();
    // With equal lengths, positions are overwritten in place with setRow; otherwise the list is
    // emptied and refilled. For example, 3 stored and 3 new gives three setRow calls, while 3
    // stored and 2 new gives removeAll and then two addRow calls.
    if (addOnTaxesList != null && addOnTaxesList.size() == addOnTaxesOsList.size()) {
      // For lists of equal lengths, set each element directly
      int objectCount = addOnTaxesList.size();
      for (int i = 0; i < objectCount; i++) {
        AddOnTax addOnTaxesItem = addOnTaxesList.get(i);
        Long cacheItemIndexadd = cache.get(addOnTaxesItem);
        if (cacheItemIndexadd == null) {
          // Items not yet cached are upserted recursively, so nested AddOnTax rows are also reused
          // by key rather than duplicated.
          cacheItemIndexadd = AddOnTaxRealmProxy.insertOrUpdate(realm, addOnTaxesItem, cache);
        }
        addOnTaxesOsList.setRow(i, cacheItemIndexadd);
      }
    } else {
      addOnTaxesOsList.removeAll();
      if (addOnTaxesList != null) {
        for (AddOnTax addOnTaxesItem : addOnTaxesList) {
          Long cacheItemIndexadd = cache.get(addOnTaxesItem);
          if (cacheItemIndexadd == null) {
            cacheItemIndexadd = AddOnTaxRealmProxy.insertOrUpdate(realm, addOnTaxesItem, cache);
          }
          addOnTaxesOsList.addRow(cacheItemIndexadd);
        }
      }
    }

    return rowIndex;
  }

  /**
   * Batch form of insertOrUpdate: the table, pointer and column info are shared across the
   * iterator, and items already in the cache are skipped.
   */
  public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
    Table table = realm.getTable(RoutePrice.class);
    long tableNativePtr = table.getNativePtr();
    RoutePriceColumnInfo columnInfo = (RoutePriceColumnInfo) realm.getSchema().getColumnInfo(RoutePrice.class);
    long pkColumnIndex = columnInfo.idIndex;
    RoutePrice object = null;
    while (objects.hasNext()) {
      object = (RoutePrice) objects.next();
      if(cache.containsKey(object)) {
        continue;
      }
      if (object instanceof RealmObjectProxy
          && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null
          && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
        cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
        continue;
      }
      String primaryKeyValue = ((RoutePriceRealmProxyInterface) object).realmGet$id();
      long rowIndex = Table.NO_MATCH;
      if (primaryKeyValue == null) {
        rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
      } else {
        rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
      }
      if (rowIndex == Table.NO_MATCH) {
        // An existing row is reused without error, so iterating two objects with the same id
        // leaves the second one's values in place.
        rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
      }
      cache.put(object, rowIndex);
      Long legStopOriginIdValue = ((RoutePriceRealmProxyInterface)object).realmGet$legStopOriginId();
      if (legStopOriginIdValue != null) {
        Table.nativeSetLong(tableNativePtr, columnInfo.legStopOriginIdIndex, rowIndex, legStopOriginIdValue, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.legStopOriginIdIndex, rowIndex, false);
      }
      Long legStopDestinationIdValue = ((RoutePriceRealmProxyInterface)object).realmGet$legStopDestinationId();
      if (legStopDestinationIdValue != null) {
        Table.nativeSetLong(tableNativePtr, columnInfo.legStopDestinationIdIndex, rowIndex, legStopDestinationIdValue, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.legStopDestinationIdIndex, rowIndex, false);
      }
      Long legStopOriginTicketIdValue = ((RoutePriceRealmProxyInterface)object).realmGet$legStopOriginTicketId();
      if (legStopOriginTicketIdValue != null) {
        Table.nativeSetLong(tableNativePtr, columnInfo.legStopOriginTicketIdIndex, rowIndex, legStopOriginTicketIdValue, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.legStopOriginTicketIdIndex, rowIndex, false);
      }
      Long legStopDestinationTicketIdValue = ((RoutePriceRealmProxyInterface)object).realmGet$legStopDestinationTicketId();
      if (legStopDestinationTicketIdValue != null) {
        Table.nativeSetLong(tableNativePtr, columnInfo.legStopDestinationTicketIdIndex, rowIndex, legStopDestinationTicketIdValue, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.legStopDestinationTicketIdIndex, rowIndex, false);
      }
      Long ticketTypeIdValue = ((RoutePriceRealmProxyInterface)object).realmGet$ticketTypeId();
      if (ticketTypeIdValue != null) {
        Table.nativeSetLong(tableNativePtr, columnInfo.ticketTypeIdIndex, rowIndex, ticketTypeIdValue, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.ticketTypeIdIndex, rowIndex, false);
      }
      Long seatTypeIdValue = ((RoutePriceRealmProxyInterface)object).realmGet$seatTypeId();
      if (seatTypeIdValue != null) {
        Table.nativeSetLong(tableNativePtr, columnInfo.seatTypeIdIndex, rowIndex, seatTypeIdValue, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.seatTypeIdIndex, rowIndex, false);
      }
      Boolean isNominalSaleValue = ((RoutePriceRealmProxyInterface)object).realmGet$isNominalSale();
      if (isNominalSaleValue != null) {
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isNominalSaleIndex, rowIndex, isNominalSaleValue, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.isNominalSaleIndex, rowIndex, false);
      }
      Double baseValue = ((RoutePriceRealmProxyInterface)object).realmGet$base();
      if (baseValue != null) {
        Table.nativeSetDouble(tableNativePtr, columnInfo.baseIndex, rowIndex, baseValue, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.baseIndex, rowIndex, false);
      }
      Double taxValue = ((RoutePriceRealmProxyInterface)object).realmGet$tax();
      if (taxValue != null) {
        Table.nativeSetDouble(tableNativePtr, columnInfo.taxIndex, rowIndex, taxValue, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.taxIndex, rowIndex, false);
      }
      Double boardTaxValue = ((RoutePriceRealmProxyInterface)object).realmGet$boardTax();
      if (boardTaxValue != null) {
        Table.nativeSetDouble(tableNativePtr, columnInfo.boardTaxIndex, rowIndex, boardTaxValue, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.boardTaxIndex, rowIndex, false);
      }
      Double tollValue = ((RoutePriceRealmProxyInterface)object).realmGet$toll();
      if (tollValue != null) {
        Table.nativeSetDouble(tableNativePtr, columnInfo.tollIndex, rowIndex, tollValue, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.tollIndex, rowIndex, false);
      }
      Double discountValue = ((RoutePriceRealmProxyInterface)object).realmGet$discount();
      if (discountValue != null) {
        Table.nativeSetDouble(tableNativePtr, columnInfo.discountIndex, rowIndex, discountValue, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.discountIndex, rowIndex, false);
      }
      String discountDescriptionValue = ((RoutePriceRealmProxyInterface)object).realmGet$discountDescription();
      if (discountDescriptionValue != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.discountDescriptionIndex, rowIndex, discountDescriptionValue, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.discountDescriptionIndex, rowIndex, false);
      }
      String bpeDiscountTypeValue = ((RoutePriceRealmProxyInterface)object).realmGet$bpeDiscountType();
      if (bpeDiscountTypeValue != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.bpeDiscountTypeIndex, rowIndex, bpeDiscountTypeValue, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.bpeDiscountTypeIndex, rowIndex, false);
      }
      Double insuranceValue = ((RoutePriceRealmProxyInterface)object).realmGet$insurance();
      if (insuranceValue != null) {
        Table.nativeSetDouble(tableNativePtr, columnInfo.insuranceIndex, rowIndex, insuranceValue, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.insuranceIndex, rowIndex, false);
      }
      Double ferryValue = ((RoutePriceRealmProxyInterface)object).realmGet$ferry();
      if (ferryValue != null) {
        Table.nativeSetDouble(tableNativePtr, columnInfo.ferryIndex, rowIndex, ferryValue, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.ferryIndex, rowIndex, false);
      }
      Double subtotalValue = ((RoutePriceRealmProxyInterface)object).realmGet$subtotal();
      if (subtotalValue != null) {
        Table.nativeSetDouble(tableNativePtr, columnInfo.subtotalIndex, rowIndex, subtotalValue, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.subtotalIndex, rowIndex, false);
      }
      Double totalValue = ((RoutePriceRealmProxyInterface)object).realmGet$total();
      if (totalValue != null) {
        Table.nativeSetDouble(tableNativePtr, columnInfo.totalIndex, rowIndex, totalValue, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.totalIndex, rowIndex, false);
      }

      Icms iconsObj = ((RoutePriceRealmProxyInterface)object).realmGet$icms();
      if (iconsObj != null) {
        Long cacheIcms = cache.get(iconsObj);
        if (cacheIcms == null) {
          cacheIcms = IcmsRealmProxy.insertOrUpdate(realm, iconsObj, cache);
        }
        Table.nativeSetLink(tableNativePtr, columnInfo.icmsIndex, rowIndex, cacheIcms, false);
      } else {
        // Empties a previous link when the incoming object has no icms.
        Table.nativeNullifyLink(tableNativePtr, columnInfo.icmsIndex, rowIndex);
      }
      Table.nativeSetBoolean(tableNativePtr, columnInfo.temporaryIdIndex, rowIndex, ((RoutePriceRealmProxyInterface)object).realmGet$temporaryId(), false);
      Table.nativeSetBoolean(tableNativePtr, columnInfo.fromSyncIndex, rowIndex, ((RoutePriceRealmProxyInterface)object).realmGet$fromSync(), false);

      // Opened per object, on that object's own row, before the length comparison decides between
      // setRow and a full rebuild.
      OsList addOnTaxesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.addOnTaxesIndex);
      RealmList<AddOnTax> addOnTaxesList = ((RoutePriceRealmProxyInterface) object).realmGet$addOnTaxes();
      if (addOnTaxesList != null && addOnTaxesList.size() == addOnTaxesOsList.size()) {
        // For lists of equal lengths, set each element directly
        int objectCount = addOnTaxesList.size();
        for (int i = 0; i < objectCount; i++) {
          AddOnTax addOnTaxesItem = addOnTaxesList.get(i);
          Long cacheItemIndexadd = cache.get(addOnTaxesItem);
          if (cacheItemIndexadd == null) {
            cacheItemIndexadd = AddOnTaxRealmProxy.insertOrUpdate(realm, addOnTaxesItem, cache);
          }
          addOnTaxesOsList.setRow(i, cacheItemIndexadd);
        }
      } else {
        addOnTaxesOsList.removeAll();
        if (addOnTaxesList != null) {
          for (AddOnTax addOnTaxesItem : addOnTaxesList) {
            Long cacheItemIndexadd = cache.get(addOnTaxesItem);
            if (cacheItemIndexadd == null) {
              cacheItemIndexadd = AddOnTaxRealmProxy.insertOrUpdate(realm, addOnTaxesItem, cache);
            }
            addOnTaxesOsList.addRow(cacheItemIndexadd);
          }
        }
      }

    }
  }

  /**
   * Builds an unmanaged copy of a managed RoutePrice, following links down to maxDepth. The cache
   * maps each managed object to its copy and the shallowest depth it was copied at. A repeat visit
   * at the same or a deeper level returns the existing copy, while a shallower visit refills that
   * copy so links earlier cut off by depth can be filled.
   */
  public static RoutePrice createDetachedCopy(RoutePrice realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
    // Past maxDepth, or for a null source, the caller's field receives null.
    if (currentDepth > maxDepth || realmObject == null) {
      return null;
    }
    RealmObjectProxy.CacheData<RealmModel> cachedObject = (RealmObjectProxy.CacheData) cache.get(realmObject);
    RoutePrice unmanagedObject;
    if (cachedObject == null) {
      unmanagedObject = new RoutePrice();
      // A new copy is cached immediately with its depth, so cycles through linked objects return
      // it instead of recursing forever.
      cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
    } else {
      // Reuse cached object or recreate it because it was encountered at a lower depth.
      if (currentDepth >= cachedObject.minDepth) {
        // Returned as is, because it was already filled from a level at least as shallow as this
        // one.
        return (RoutePrice)cachedObject.object;
      }
      unmanagedObject = (RoutePrice)cachedObject.object;
      // The smaller depth is recorded, and the fields below are rewritten on the same instance, so
      // other references to it see the fuller copy.
      cachedObject.minDepth = currentDepth;
    }
    RoutePriceRealmProxyInterface unmanagedCopy = (RoutePriceRealmProxyInterface) unmanagedObject;
    RoutePriceRealmProxyInterface realmSource = (RoutePriceRealmProxyInterface) realmObject;
    // The id is copied because the target is a plain model instance; a managed proxy would reject
    // the call.
    unmanagedCopy.realmSet$id(realmSource.realmGet$id());
    unmanagedCopy.realmSet$legStopOriginId(realmSource.realmGet$legStopOriginId());
    unmanagedCopy.realmSet$legStopDestinationId(realmSource.realmGet$legStopDestinationId());
    unmanagedCopy.realmSet$legStopOriginTicketId(realmSource.realmGet$legStopOriginTicketId());
    unmanagedCopy.realmSet$legStopDestinationTicketId(realmSource.realmGet$legStopDestinationTicketId());
    unmanagedCopy.realmSet$ticketTypeId(realmSource.realmGet$ticketTypeId());
    unmanagedCopy.realmSet$seatTypeId(realmSource.realmGet$seatTypeId());
    unmanagedCopy.realmSet$isNominalSale(realmSource.realmGet$isNominalSale());
    unmanagedCopy.realmSet$base(realmSource.realmGet$base());
    unmanagedCopy.realmSet$tax(realmSource.realmGet$tax());
    unmanagedCopy.realmSet$boardTax(realmSource.realmGet$boardTax());
    unmanagedCopy.realmSet$toll(realmSource.realmGet$toll());
    unmanagedCopy.realmSet$discount(realmSource.realmGet$discount());
    unmanagedCopy.realmSet$discountDescription(realmSource.realmGet$discountDescription());
    unmanagedCopy.realmSet$bpeDiscountType(realmSource.realmGet$bpeDiscountType());
    unmanagedCopy.realmSet$insurance(realmSource.realmGet$insurance());
    unmanagedCopy.realmSet$ferry(realmSource.realmGet$ferry());
    unmanagedCopy.realmSet$subtotal(realmSource.realmGet$subtotal());
    unmanagedCopy.realmSet$total(realmSource.realmGet$total());

    // Deep copy of icms
    unmanagedCopy.realmSet$icms(IcmsRealmProxy.createDetachedCopy(realmSource.realmGet$icms(), currentDepth + 1, maxDepth, cache));
    // With maxDepth 0, icms is handed to IcmsRealmProxy at depth 1, which is past the limit, and
    // the list branch below sets addOnTaxes to null.
    unmanagedCopy.realmSet$temporaryId(realmSource.realmGet$temporaryId());
    unmanagedCopy.realmSet$fromSync(realmSource.realmGet$fromSync());

    // Deep copy of addOnTaxes
    if (currentDepth == maxDepth) {
      // Set to null rather than to an empty list, so a list cut off by depth can be told apart
      // from an empty one.
      unmanagedCopy.realmSet$addOnTaxes(null);
    } else {
      RealmList<AddOnTax> managedaddOnTaxesList = realmSource.realmGet$addOnTaxes();
      RealmList<AddOnTax> unmanagedaddOnTaxesList = new RealmList<AddOnTax>();
      // The empty list is attached before it is filled; items are appended in source order, each
      // copied one level deeper.
      unmanagedCopy.realmSet$addOnTaxes(unmanagedaddOnTaxesList);
      int nextDepth = currentDepth + 1;
      int size = managedaddOnTaxesList.size();
      for (int i = 0; i < size; i++) {
        AddOnTax item = AddOnTaxRealmProxy.createDetachedCopy(managedaddOnTaxesList.get(i), nextDepth, maxDepth, cache);
        unmanagedaddOnTaxesList.add(item);
      }
    }

    return unmanagedObject;
  }

  /**
   * Overwrites every field of an existing managed row from newObject, except the primary key,
   * which cannot change. Linked Icms and AddOnTax objects go through copyOrUpdate with update
   * forced to true, so nested objects with existing ids are overwritten as well. The list is
   * patched in place when the lengths match and rebuilt otherwise.
   */
  static RoutePrice update(Realm realm, RoutePrice realmObject, RoutePrice newObject, Map<RealmModel, RealmObjectProxy> cache) {
    RoutePriceRealmProxyInterface realmObjectTarget = (RoutePriceRealmProxyInterface) realmObject;
    RoutePriceRealmProxyInterface realmObjectSource = (RoutePriceRealmProxyInterface) newObject;
    realmObjectTarget.realmSet$legStopOriginId(realmObjectSource.realmGet$legStopOriginId());
    realmObjectTarget.realmSet$legStopDestinationId(realmObjectSource.realmGet$legStopDestinationId());
    realmObjectTarget.realmSet$legStopOriginTicketId(realmObjectSource.realmGet$legStopOriginTicketId());
    realmObjectTarget.realmSet$legStopDestinationTicketId(realmObjectSource.realmGet$legStopDestinationTicketId());
    realmObjectTarget.realmSet$ticketTypeId(realmObjectSource.realmGet$ticketTypeId());
    realmObjectTarget.realmSet$seatTypeId(realmObjectSource.realmGet$seatTypeId());
    realmObjectTarget.realmSet$isNominalSale(realmObjectSource.realmGet$isNominalSale());
    realmObjectTarget.realmSet$base(realmObjectSource.realmGet$base());
    realmObjectTarget.realmSet$tax(realmObjectSource.realmGet$tax());
    realmObjectTarget.realmSet$boardTax(realmObjectSource.realmGet$boardTax());
    realmObjectTarget.realmSet$toll(realmObjectSource.realmGet$toll());
    realmObjectTarget.realmSet$discount(realmObjectSource.realmGet$discount());
    realmObjectTarget.realmSet$discountDescription(realmObjectSource.realmGet$discountDescription());
    realmObjectTarget.realmSet$bpeDiscountType(realmObjectSource.realmGet$bpeDiscountType());
    realmObjectTarget.realmSet$insurance(realmObjectSource.realmGet$insurance());
    realmObjectTarget.realmSet$ferry(realmObjectSource.realmGet$ferry());
    realmObjectTarget.realmSet$subtotal(realmObjectSource.realmGet$subtotal());
    realmObjectTarget.realmSet$total(realmObjectSource.realmGet$total());
    Icms iconsObj = realmObjectSource.realmGet$icms();
    if (iconsObj == null) {
      realmObjectTarget.realmSet$icms(null);
    } else {
      Icms cacheico = (Icms) cache.get(iconsObj);
      if (cacheico != null) {
        realmObjectTarget.realmSet$icms(cacheico);
      } else {
        realmObjectTarget.realmSet$icms(IcmsRealmProxy.copyOrUpdate(realm, iconsObj, true, cache));
      }
    }
    realmObjectTarget.realmSet$temporaryId(realmObjectSource.realmGet$temporaryId());
    realmObjectTarget.realmSet$fromSync(realmObjectSource.realmGet$fromSync());
    RealmList<AddOnTax> addOnTaxesList = realmObjectSource.realmGet$addOnTaxes();
    RealmList<AddOnTax> addOnTaxesRealmList = realmObjectTarget.realmGet$addOnTaxes();
    // For example, a source list of 2 items over a stored list of 2 gives two set calls; a source
    // of 3 over 2 clears the list and adds 3. A null source takes the else branch and leaves the
    // list empty.
    if (addOnTaxesList != null && addOnTaxesList.size() == addOnTaxesRealmList.size()) {
      int objects = addOnTaxesList.size();
      for (int i = 0; i < objects; i++) {
        AddOnTax addOnTaxesItem = addOnTaxesList.get(i);
        AddOnTax cachedadd = (AddOnTax) cache.get(addOnTaxesItem);
        if (cachedadd != null) {
          addOnTaxesRealmList.set(i, cachedadd);
        } else {
          addOnTaxesRealmList.set(i, AddOnTaxRealmProxy.copyOrUpdate(realm, addOnTaxesItem, true, cache));
        }
      }
    } else {
      addOnTaxesRealmList.clear();
      if (addOnTaxesList != null) {
        for (int i = 0; i < addOnTaxesList.size(); i++) {
          AddOnTax addOnTaxesItem = addOnTaxesList.get(i);
          AddOnTax cachedadd = (AddOnTax) cache.get(addOnTaxesItem);
          if (cachedadd != null) {
            addOnTaxesRealmList.add(cachedadd);
          } else {
            addOnTaxesRealmList.add(AddOnTaxRealmProxy.copyOrUpdate(realm, addOnTaxesItem, true, cache));
          }
        }
      }
    }
    // Returns the same managed instance that was passed in, now holding the new values.
    return realmObject;
  }

  @Override
  @SuppressWarnings("ArrayToString")
  public String toString() {
    // Objects that are deleted or whose realm is closed print a fixed text, without reading the
    // row.
    if (!RealmObject.isValid(this)) {
      return "Invalid object";
    }
    // Nullable fields print "null", icms prints only its type name, and addOnTaxes only its size,
    // so the output never reads into linked objects.
    StringBuilder stringBuilder = new StringBuilder("RoutePrice = proxy[");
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
    stringBuilder.append(realmGet$icms() != null ? "Icms" : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{temporaryId:");
    stringBuilder.append(realmGet$temporaryId());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{fromSync:");
    stringBuilder.append(realmGet$fromSync());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{addOnTaxes:");
    // Printing the size opens the list column, which fills the cached addOnTaxesRealmList on the
    // first call.
    stringBuilder.append("RealmList<AddOnTax>[").append(realmGet$addOnTaxes().size()).append("]");
    stringBuilder.append("}");
    stringBuilder.append("]");
    return stringBuilder.toString();
  }

  @Override
  public ProxyState<?> realmGet$proxyState() {
    return proxyState;
  }

  /**
   * Derived from the realm path, table name and row index, matching equals, so two proxies for the
   * same row hash alike. For row index 5, the last term adds 5 ^ (5 >>> 32) = 5; for indexes above
   * 32 bits, the shift folds in the high half.
   */
  @Override
  public int hashCode() {
    String realmName = proxyState.getRealm$realm().getPath();
    String tableName = proxyState.getRow$realm().getTable().getName();
    long rowIndex = proxyState.getRow$realm().getIndex();

    int result = 17;
    result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
    result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
    result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
    return result;
  }

  /**
   * A proxy's identity is its row: same realm path, same table name and same row index. Field
   * values are not compared, and the getClass test means only instances of exactly this proxy
   * class can be equal, so an unmanaged RoutePrice never equals a proxy.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    RoutePriceRealmProxy aRoutePrice = (RoutePriceRealmProxy)o;

    String path = proxyState.getRealm$realm().getPath();
    String otherPath = aRoutePrice.proxyState.getRealm$realm().getPath();
    if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

    String tableName = proxyState.getRow$realm().getTable().getName();
    String otherTableName = aRoutePrice.proxyState.getRow$realm().getTable().getName();
    if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

    // The path and table match, so the row index alone decides the result.
    if (proxyState.getRow$realm().getIndex() != aRoutePrice.proxyState.getRow$realm().getIndex()) return false;

    return true;
  }

  /**
   * The model name matches the one used by the schema builder and the column info lookup.
   */
  public static String getSimpleClassName() {
    return "RoutePrice";
  }
}
