// Stands in for the Realm database (see io/realm/Realm.java): a member of Realm's internal layer
// that the given generated proxies (src/main/java/io/realm/*RealmProxy.java) call, here so that
// they compile. The stand-in store never uses the proxies, so every body throws.
package io.realm.internal;

/**
 * Every method here throws UnsupportedOperationException, whereas Realm's Table looks up and
 * writes rows in its native store. throwDuplicatePrimaryKeyException also throws that exception,
 * not Realm's RealmPrimaryKeyConstraintException. The private constructor and the lack of any
 * factory mean no Table instance can exist, so NO_MATCH, which is -1 as in Realm, is the only
 * usable member.
 */
public class Table {

    public static final long NO_MATCH = -1;

    private Table() {
    }

    public String getName() { throw new UnsupportedOperationException("proxy not used by the stand-in"); }
    public long getNativePtr() { throw new UnsupportedOperationException("proxy not used by the stand-in"); }
    public UncheckedRow getUncheckedRow(long rowIndex) { throw new UnsupportedOperationException("proxy not used by the stand-in"); }
    public long findFirstLong(long columnIndex, long value) { throw new UnsupportedOperationException("proxy not used by the stand-in"); }
    public long findFirstString(long columnIndex, String value) { throw new UnsupportedOperationException("proxy not used by the stand-in"); }
    public long findFirstNull(long columnIndex) { throw new UnsupportedOperationException("proxy not used by the stand-in"); }
    public void setNull(long columnIndex, long rowIndex, boolean isDefault) { throw new UnsupportedOperationException("proxy not used by the stand-in"); }
    public void setLong(long columnIndex, long rowIndex, long value, boolean isDefault) { throw new UnsupportedOperationException("proxy not used by the stand-in"); }
    public void setBoolean(long columnIndex, long rowIndex, boolean value, boolean isDefault) { throw new UnsupportedOperationException("proxy not used by the stand-in"); }
    public void setDouble(long columnIndex, long rowIndex, double value, boolean isDefault) { throw new UnsupportedOperationException("proxy not used by the stand-in"); }
    public void setString(long columnIndex, long rowIndex, String value, boolean isDefault) { throw new UnsupportedOperationException("proxy not used by the stand-in"); }
    public void setLink(long columnIndex, long rowIndex, long value, boolean isDefault) { throw new UnsupportedOperationException("proxy not used by the stand-in"); }

    public static void throwDuplicatePrimaryKeyException(Object value) { throw new UnsupportedOperationException("proxy not used by the stand-in"); }
    public static long nativeFindFirstInt(long nativeTablePtr, long columnIndex, long value) { throw new UnsupportedOperationException("proxy not used by the stand-in"); }
    public static long nativeFindFirstString(long nativeTablePtr, long columnIndex, String value) { throw new UnsupportedOperationException("proxy not used by the stand-in"); }
    public static long nativeFindFirstNull(long nativeTablePtr, long columnIndex) { throw new UnsupportedOperationException("proxy not used by the stand-in"); }
    public static void nativeSetNull(long nativeTablePtr, long columnIndex, long rowIndex, boolean isDefault) { throw new UnsupportedOperationException("proxy not used by the stand-in"); }
    public static void nativeSetLong(long nativeTablePtr, long columnIndex, long rowIndex, long value, boolean isDefault) { throw new UnsupportedOperationException("proxy not used by the stand-in"); }
    public static void nativeSetBoolean(long nativeTablePtr, long columnIndex, long rowIndex, boolean value, boolean isDefault) { throw new UnsupportedOperationException("proxy not used by the stand-in"); }
    public static void nativeSetDouble(long nativeTablePtr, long columnIndex, long rowIndex, double value, boolean isDefault) { throw new UnsupportedOperationException("proxy not used by the stand-in"); }
    public static void nativeSetString(long nativeTablePtr, long columnIndex, long rowIndex, String value, boolean isDefault) { throw new UnsupportedOperationException("proxy not used by the stand-in"); }
    public static void nativeSetLink(long nativeTablePtr, long columnIndex, long rowIndex, long value, boolean isDefault) { throw new UnsupportedOperationException("proxy not used by the stand-in"); }
    public static void nativeNullifyLink(long nativeTablePtr, long columnIndex, long rowIndex) { throw new UnsupportedOperationException("proxy not used by the stand-in"); }
}
