// Stands in for the Realm database (see Realm.java): the in-memory store behind every Realm
// instance of one file. It keeps managed objects per model class, copies objects in and out by
// reflection over the model's fields, deletes rows and their links, and writes itself to the
// configuration's file on every commit.
package io.realm;

import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;

/**
 * One store per file. Managed objects are plain model instances that the store holds in its
 * tables: queries return them, and changes made to them inside a write transaction are written
 * out on commit. A link or list element that is not managed yet (set on a managed object
 * during a transaction) is copied in on commit, as Realm copies it when it is set. Only one
 * thread at a time holds the write transaction; another thread's beginTransaction waits.
 */
final class RealmStore {

    private static final Map<String, RealmStore> OPEN = new HashMap<>();
    private static final Map<Class<?>, Model> MODELS = new ConcurrentHashMap<>();

    final RealmConfiguration configuration;
    private final File file;
    private final ReentrantLock writeLock = new ReentrantLock();
    private final LinkedHashMap<Class<?>, Table> tables = new LinkedHashMap<>();
    private final IdentityHashMap<Object, Table> managed = new IdentityHashMap<>();
    /** Tables read from the file whose model class can't be found; written back as they were. */
    private final LinkedHashMap<String, RealmSnapshot.Table> unreadTables = new LinkedHashMap<>();
    private volatile boolean closed;

    private RealmStore(RealmConfiguration configuration) {
        this.configuration = configuration;
        this.file = configuration.file();
    }

    // ---------------------------------------------------------------- opening and deleting files

    private static String key(RealmConfiguration configuration) {
        return configuration.file().getAbsoluteFile().toPath().normalize().toString();
    }

    /** The store of the configuration's file, read (and migrated) from the file the first time. */
    static RealmStore open(RealmConfiguration configuration) {
        String key = key(configuration);
        synchronized (RealmStore.class) {
            RealmStore store = OPEN.get(key);
            if (store != null) {
                // Only the schema versions are compared here. Realm rejects a second configuration
                // for the same file that differs in any setting, such as the migration, with this
                // IllegalArgumentException.
                if (store.configuration.getSchemaVersion() != configuration.getSchemaVersion()) {
                    throw new IllegalArgumentException("Configurations cannot be different if used to open the same file. "
                            + "The schema versions differ: " + store.configuration.getSchemaVersion() + " and "
                            + configuration.getSchemaVersion() + " for " + key);
                }
                return store;
            }
            store = new RealmStore(configuration);
            store.load();
            OPEN.put(key, store);
            return store;
        }
    }

    /**
     * Deletes the file. A store that is open on it is dropped, and Realm instances still holding
     * it throw from then on; a store in a write transaction is not deleted.
     */
    static boolean delete(RealmConfiguration configuration) {
        String key = key(configuration);
        synchronized (RealmStore.class) {
            RealmStore store = OPEN.get(key);
            if (store != null) {
                // This stub refuses only while a write transaction is in progress, and otherwise
                // closes the open store and deletes the file. Realm's deleteRealm throws
                // IllegalStateException whenever any Realm instance of that file is still open.
                if (store.writeLock.isLocked()) {
                    throw new IllegalStateException("It's not allowed to delete the file associated with an open Realm "
                            + "while it is in a write transaction: " + key);
                }
                store.closed = true;
                OPEN.remove(key);
            }
            File file = configuration.file();
            new File(file.getPath() + ".writing").delete();
            return !file.exists() || file.delete();
        }
    }

    /** The open store that manages this object, or null. */
    static RealmStore ownerOf(Object object) {
        synchronized (RealmStore.class) {
            for (RealmStore store : OPEN.values()) {
                if (store.isManaged(object)) {
                    return store;
                }
            }
        }
        return null;
    }

    /** The model classes the open store of this configuration's file holds tables for. */
    static Set<Class<? extends RealmModel>> classesOf(RealmConfiguration configuration) {
        RealmStore store;
        synchronized (RealmStore.class) {
            store = OPEN.get(key(configuration));
        }
        return store == null ? Collections.<Class<? extends RealmModel>>emptySet() : store.modelClasses();
    }

    @SuppressWarnings("unchecked")
    private synchronized Set<Class<? extends RealmModel>> modelClasses() {
        Set<Class<? extends RealmModel>> classes = new LinkedHashSet<>();
        for (Class<?> type : tables.keySet()) {
            classes.add((Class<? extends RealmModel>) type);
        }
        return Collections.unmodifiableSet(classes);
    }

    // ---------------------------------------------------------------- transactions

    void checkOpen() {
        // This is the only check on use. Realm also throws IllegalStateException when an instance
        // is used from a thread other than the one that opened it, but this stub has no thread
        // check.
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }

    boolean inTransaction() {
        return writeLock.isHeldByCurrentThread();
    }

    void checkWrite() {
        checkOpen();
        if (!inTransaction()) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }

    void begin() {
        checkOpen();
        if (inTransaction()) {
            throw new IllegalStateException("The Realm is already in a write transaction in " + file
                    + ". Transactions cannot be nested.");
        }
        writeLock.lock();
        if (closed) {
            writeLock.unlock();
            checkOpen();
        }
    }

    void commit() {
        if (!inTransaction()) {
            throw new IllegalStateException("Can't commit a non-existing write transaction");
        }
        try {
            synchronized (this) {
                adoptReachable();
                save();
            }
        } finally {
            writeLock.unlock();
        }
    }

    // ---------------------------------------------------------------- models and tables

    /** What the store knows of one model class: its stored fields, links, lists and key. */
    static final class Model {
        final Class<?> type;
        final String name;
        final LinkedHashMap<String, Field> fields = new LinkedHashMap<>();
        /** Field name to the model class it links to. */
        final Map<String, Class<?>> links = new HashMap<>();
        /** RealmList field name to its element class (a model class or a value type). */
        final Map<String, Class<?>> lists = new HashMap<>();
        Field primaryKey;

        Model(Class<?> type) {
            if (!isModelClass(type)) {
                throw new IllegalArgumentException(type.getName() + " is not part of the schema for this Realm.");
            }
            this.type = type;
            this.name = type.getSimpleName();
            // Fields declared by model superclasses are gathered as well. Realm accepts a model
            // class only if it extends RealmObject directly or implements RealmModel, and it does
            // not support one model class extending another.
            for (Class<?> k = type; k != null && k != Object.class && k != RealmObject.class; k = k.getSuperclass()) {
                for (Field f : k.getDeclaredFields()) {
                    int modifiers = f.getModifiers();
                    if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || f.isSynthetic()
                            || f.isAnnotationPresent(Ignore.class) || fields.containsKey(f.getName())) {
                        continue;
                    }
                    f.setAccessible(true);
                    Class<?> fieldType = f.getType();
                    if (RealmModel.class.isAssignableFrom(fieldType)) {
                        links.put(f.getName(), fieldType);
                    } else if (fieldType == RealmList.class) {
                        Type generic = f.getGenericType();
                        Type element = generic instanceof ParameterizedType
                                ? ((ParameterizedType) generic).getActualTypeArguments()[0] : null;
                        if (!(element instanceof Class)
                                || (!RealmModel.class.isAssignableFrom((Class<?>) element) && !isValueType((Class<?>) element))) {
                            throw new IllegalArgumentException("Field '" + f.getName() + "' of " + type.getName()
                                    + " is a RealmList of " + element + ", which Realm can't store.");
                        }
                        lists.put(f.getName(), (Class<?>) element);
                    } else if (!isValueType(fieldType)) {
                        throw new IllegalArgumentException("Field '" + f.getName() + "' of " + type.getName()
                                + " has type " + fieldType.getName() + ", which Realm can't store.");
                    }
                    if (f.isAnnotationPresent(PrimaryKey.class)) {
                        primaryKey = f;
                    }
                    fields.put(f.getName(), f);
                }
            }
        }

        Field field(String fieldName) {
            Field f = fields.get(fieldName);
            if (f == null) {
                throw new IllegalArgumentException(String.format(Locale.US,
                        "Invalid query: field '%s' not found in class '%s'.", fieldName, name));
            }
            return f;
        }

        /** How the field is written to the file (see RealmSnapshot.Table.fields). */
        String kind(String fieldName) {
            if (links.containsKey(fieldName)) {
                return "object:" + model(links.get(fieldName)).name;
            }
            Class<?> element = lists.get(fieldName);
            if (element != null) {
                return RealmModel.class.isAssignableFrom(element)
                        ? "list:" + model(element).name : "values:" + element.getName();
            }
            return fields.get(fieldName).getType().getName();
        }
    }

    static Model model(Class<?> type) {
        Model model = MODELS.get(type);
        if (model == null) {
            model = new Model(type);
            MODELS.put(type, model);
        }
        return model;
    }

    static boolean isModelClass(Class<?> type) {
        return RealmModel.class.isAssignableFrom(type) && !type.isInterface()
                && (RealmObject.class.isAssignableFrom(type) || type.isAnnotationPresent(RealmClass.class));
    }

    static boolean isValueType(Class<?> type) {
        return type == String.class || type == Boolean.class || type == boolean.class
                || type == Long.class || type == long.class || type == Integer.class || type == int.class
                || type == Short.class || type == short.class || type == Byte.class || type == byte.class
                || type == Double.class || type == double.class || type == Float.class || type == float.class
                || type == Date.class || type == byte[].class;
    }

    private static final class Table {
        final Model model;
        final ArrayList<Object> rows = new ArrayList<>();
        /** Primary key value to row, for classes with a primary key. */
        final HashMap<Object, Object> byKey = new HashMap<>();

        Table(Model model) {
            this.model = model;
        }
    }

    /** The table of a model class, made (with the tables of the classes it links to) when first used. */
    private Table table(Class<?> type) {
        Table table = tables.get(type);
        if (table == null) {
            Model model = model(type);
            table = new Table(model);
            tables.put(type, table);
            unreadTables.remove(model.name);
            for (Class<?> target : model.links.values()) {
                table(target);
            }
            for (Class<?> element : model.lists.values()) {
                if (RealmModel.class.isAssignableFrom(element)) {
                    table(element);
                }
            }
        }
        return table;
    }

    synchronized Model register(Class<?> type) {
        checkOpen();
        return table(type).model;
    }

    private void insert(Table table, Object row) {
        table.rows.add(row);
        managed.put(row, table);
        if (table.model.primaryKey != null) {
            table.byKey.put(get(table.model.primaryKey, row), row);
        }
    }

    synchronized boolean isManaged(Object object) {
        return object != null && managed.containsKey(object);
    }

    /** A copy of the rows of a class, in the order they were added. */
    @SuppressWarnings("unchecked")
    synchronized <E> List<E> rows(Class<E> type) {
        checkOpen();
        return new ArrayList<>((List<E>) table(type).rows);
    }

    /** Drops deleted objects from a result list. */
    synchronized void prune(List<?> objects) {
        objects.removeIf(o -> !managed.containsKey(o));
    }

    // ---------------------------------------------------------------- copying in

    @SuppressWarnings("unchecked")
    synchronized <E> E copyToRealm(E object, boolean update) {
        checkWrite();
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
        Model model = model(object.getClass());
        if (update && model.primaryKey == null) {
            throw new IllegalArgumentException("A RealmObject with no @PrimaryKey cannot be updated: " + object.getClass());
        }
        if (managed.containsKey(object)) {
            adoptFields(object, model);
            return object;
        }
        return (E) copyIn(object, update, new IdentityHashMap<>());
    }

    /**
     * Copies an unmanaged object and everything it links to into the store. With update, an
     * object whose primary key is stored already overwrites that row; without it, that is an
     * error. Objects without a primary key always become new rows. Managed objects are kept.
     */
    private Object copyIn(Object source, boolean update, IdentityHashMap<Object, Object> done) {
        if (source == null || managed.containsKey(source)) {
            return source;
        }
        Object copy = done.get(source);
        if (copy != null) {
            return copy;
        }
        Table table = table(source.getClass());
        Model model = table.model;
        Object target = null;
        if (model.primaryKey != null) {
            Object key = get(model.primaryKey, source);
            if (table.byKey.containsKey(key)) {
                if (!update) {
                    throw new IllegalArgumentException("Primary key value already exists: " + key + " (class " + model.name + ")");
                }
                target = table.byKey.get(key);
            }
        }
        if (target == null) {
            target = newInstance(model.type);
            set(model.primaryKey, target, model.primaryKey == null ? null : get(model.primaryKey, source));
            insert(table, target);
        }
        done.put(source, target);
        for (Map.Entry<String, Field> entry : model.fields.entrySet()) {
            String name = entry.getKey();
            Field field = entry.getValue();
            Object value = get(field, source);
            if (model.links.containsKey(name)) {
                value = copyIn(value, update, done);
            } else if (model.lists.containsKey(name)) {
                value = managedList(model.lists.get(name), (Collection<?>) value, update, done);
            } else {
                value = copyValue(value);
            }
            set(field, target, value);
        }
        return target;
    }

    private RealmList<Object> managedList(Class<?> element, Collection<?> values, boolean update,
                                          IdentityHashMap<Object, Object> done) {
        RealmList<Object> list = new RealmList<>(this, element);
        if (values != null) {
            boolean models = RealmModel.class.isAssignableFrom(element);
            for (Object value : new ArrayList<>(values)) {
                if (models && value == null) {
                    throw new IllegalArgumentException("RealmList does not accept null values.");
                }
                list.items.add(models ? copyIn(value, update, done) : copyValue(value));
            }
        }
        return list;
    }

    /** What an element added to a managed list becomes: a managed object (copied in if needed) or a value. */
    synchronized Object adoptElement(RealmList<?> list, Object element) {
        checkWrite();
        if (list.elementType != null && RealmModel.class.isAssignableFrom(list.elementType)) {
            if (element == null) {
                throw new IllegalArgumentException("RealmList does not accept null values.");
            }
            return copyIn(element, true, new IdentityHashMap<>());
        }
        return copyValue(element);
    }

    /** Copies in the unmanaged objects and lists that managed objects were given during the transaction. */
    private void adoptReachable() {
        for (Table table : new ArrayList<>(tables.values())) {
            for (Object row : new ArrayList<>(table.rows)) {
                adoptFields(row, table.model);
            }
        }
    }

    private void adoptFields(Object row, Model model) {
        IdentityHashMap<Object, Object> done = new IdentityHashMap<>();
        for (String name : model.links.keySet()) {
            Field field = model.fields.get(name);
            Object value = get(field, row);
            if (value != null && !managed.containsKey(value)) {
                set(field, row, copyIn(value, true, done));
            }
        }
        for (Map.Entry<String, Class<?>> entry : model.lists.entrySet()) {
            Field field = model.fields.get(entry.getKey());
            Object value = get(field, row);
            if (!(value instanceof RealmList) || ((RealmList<?>) value).store != this) {
                set(field, row, managedList(entry.getValue(), (Collection<?>) value, true, done));
            }
        }
    }

    // ---------------------------------------------------------------- copying out

    synchronized Object copyFromRealm(Object object, IdentityHashMap<Object, Object> done) {
        checkOpen();
        if (!managed.containsKey(object)) {
            throw new IllegalArgumentException("Only valid managed objects can be copied from Realm.");
        }
        return copyOut(object, done);
    }

    /** A detached deep copy: new instances, new unmanaged lists; @Ignore fields keep their constructor values. */
    private Object copyOut(Object source, IdentityHashMap<Object, Object> done) {
        if (source == null) {
            return null;
        }
        Object copy = done.get(source);
        if (copy != null) {
            return copy;
        }
        Model model = model(source.getClass());
        Object target = newInstance(model.type);
        done.put(source, target);
        for (Map.Entry<String, Field> entry : model.fields.entrySet()) {
            String name = entry.getKey();
            Field field = entry.getValue();
            Object value = get(field, source);
            if (model.links.containsKey(name)) {
                value = copyOut(value, done);
            } else if (model.lists.containsKey(name)) {
                RealmList<Object> list = new RealmList<>();
                boolean models = RealmModel.class.isAssignableFrom(model.lists.get(name));
                if (value != null) {
                    for (Object element : (Collection<?>) value) {
                        list.add(models ? copyOut(element, done) : copyValue(element));
                    }
                }
                value = list;
            } else {
                value = copyValue(value);
            }
            set(field, target, value);
        }
        return target;
    }

    // ---------------------------------------------------------------- deleting

    /** Deletes managed objects: they leave their tables, links to them become null and lists drop them. */
    synchronized void delete(Collection<?> objects) {
        checkWrite();
        Set<Object> dead = Collections.newSetFromMap(new IdentityHashMap<>());
        Set<Table> touched = Collections.newSetFromMap(new IdentityHashMap<>());
        for (Object object : objects) {
            Table table = managed.remove(object);
            if (table == null) {
                continue;
            }
            dead.add(object);
            touched.add(table);
            if (table.model.primaryKey != null) {
                Object key = get(table.model.primaryKey, object);
                if (table.byKey.get(key) == object) {
                    table.byKey.remove(key);
                }
            }
        }
        if (dead.isEmpty()) {
            return;
        }
        for (Table table : touched) {
            table.rows.removeIf(dead::contains);
        }
        for (Table table : tables.values()) {
            Model model = table.model;
            if (model.links.isEmpty() && model.lists.isEmpty()) {
                continue;
            }
            for (Object row : table.rows) {
                for (String name : model.links.keySet()) {
                    Field field = model.fields.get(name);
                    Object value = get(field, row);
                    if (value != null && dead.contains(value)) {
                        set(field, row, null);
                    }
                }
                for (String name : model.lists.keySet()) {
                    Object value = get(model.fields.get(name), row);
                    if (value instanceof RealmList) {
                        ((RealmList<?>) value).unlink(dead);
                    }
                }
            }
        }
    }

    synchronized void deleteAll(Class<?> type) {
        checkWrite();
        delete(new ArrayList<>(table(type).rows));
    }

    // ---------------------------------------------------------------- the file

    private void load() {
        long version = configuration.getSchemaVersion();
        if (!file.exists()) {
            save();
            return;
        }
        RealmSnapshot snapshot = RealmSnapshot.read(file);
        boolean migrated = false;
        if (snapshot.schemaVersion > version) {
            throw new IllegalArgumentException(String.format(Locale.US,
                    "Provided schema version %d is less than last set version %d.", version, snapshot.schemaVersion));
        }
        if (snapshot.schemaVersion < version) {
            RealmMigration migration = configuration.getMigration();
            if (migration == null) {
                throw new IllegalStateException(String.format(Locale.US,
                        "Migration is required: %s has schema version %d, the configuration %d, and no migration was given.",
                        file, snapshot.schemaVersion, version));
            }
            migration.migrate(new DynamicRealm(snapshot), snapshot.schemaVersion, version);
            snapshot.schemaVersion = version;
            migrated = true;
        }
        // Whether to migrate is decided by schema version alone. The stored fields are never
        // compared with the model classes. Realm checks the file's schema against the models and
        // throws RealmMigrationNeededException on a difference no migration covered. Here, a field
        // the file lacks keeps its constructor value, and a stored field the model lacks is not
        // written on the next save. The only failure is a stored value that doesn't fit its
        // field's type, which throws IllegalStateException.
        materialize(snapshot);
        if (migrated) {
            save();
        }
    }

    /** Turns the rows read from the file into managed model objects. */
    private void materialize(RealmSnapshot snapshot) {
        Map<String, Class<?>> classes = new LinkedHashMap<>();
        for (RealmSnapshot.Table table : snapshot.tables.values()) {
            Class<?> type = table.javaClass == null ? null : loadModelClass(table.javaClass);
            if (type != null) {
                classes.put(table.name, type);
            }
        }
        // A table a migration created has no class name: the fields that link to it name its class.
        boolean grew = true;
        while (grew) {
            grew = false;
            for (Class<?> type : new ArrayList<>(classes.values())) {
                Model model = model(type);
                List<Class<?>> targets = new ArrayList<>(model.links.values());
                targets.addAll(model.lists.values());
                for (Class<?> target : targets) {
                    if (isModelClass(target) && snapshot.tables.containsKey(target.getSimpleName())
                            && !classes.containsKey(target.getSimpleName())) {
                        classes.put(target.getSimpleName(), target);
                        grew = true;
                    }
                }
            }
        }
        // Else a class of that name in the package of a known one.
        Set<String> packages = new LinkedHashSet<>();
        for (Class<?> type : classes.values()) {
            String name = type.getName();
            packages.add(name.substring(0, Math.max(0, name.lastIndexOf('.'))));
        }
        for (RealmSnapshot.Table table : snapshot.tables.values()) {
            if (classes.containsKey(table.name)) {
                continue;
            }
            for (String pkg : packages) {
                Class<?> type = loadModelClass(pkg.isEmpty() ? table.name : pkg + "." + table.name);
                if (type != null) {
                    classes.put(table.name, type);
                    break;
                }
            }
            if (!classes.containsKey(table.name) && !table.rows.isEmpty()) {
                unreadTables.put(table.name, table);
            }
        }

        Map<String, List<Object>> objects = new HashMap<>();
        for (Map.Entry<String, Class<?>> entry : classes.entrySet()) {
            table(entry.getValue());
            List<Object> made = new ArrayList<>();
            for (int i = 0; i < snapshot.tables.get(entry.getKey()).rows.size(); i++) {
                made.add(newInstance(entry.getValue()));
            }
            objects.put(entry.getKey(), made);
        }
        for (Map.Entry<String, Class<?>> entry : classes.entrySet()) {
            Table table = table(entry.getValue());
            List<HashMap<String, Object>> rows = snapshot.tables.get(entry.getKey()).rows;
            List<Object> made = objects.get(entry.getKey());
            for (int i = 0; i < rows.size(); i++) {
                fill(made.get(i), rows.get(i), table.model, objects);
                insert(table, made.get(i));
            }
        }
    }

    private void fill(Object target, Map<String, Object> row, Model model, Map<String, List<Object>> objects) {
        for (Map.Entry<String, Field> entry : model.fields.entrySet()) {
            String name = entry.getKey();
            Field field = entry.getValue();
            Object raw = row.get(name);
            Class<?> element = model.lists.get(name);
            if (element != null) {
                RealmList<Object> list = new RealmList<>(this, element);
                if (raw instanceof RealmSnapshot.LinkList) {
                    RealmSnapshot.LinkList links = (RealmSnapshot.LinkList) raw;
                    for (Integer index : links.rows) {
                        Object linked = resolve(links.table, index, objects);
                        if (linked != null) {
                            list.items.add(linked);
                        }
                    }
                } else if (raw instanceof List) {
                    for (Object value : (List<?>) raw) {
                        list.items.add(convert(value, element, model, name));
                    }
                } else if (raw != null) {
                    throw mismatch(model, name, raw);
                }
                set(field, target, list);
            } else if (!row.containsKey(name)) {
                // A field the file doesn't have keeps the value the constructor gives it.
            } else if (model.links.containsKey(name)) {
                if (raw != null && !(raw instanceof RealmSnapshot.Link)) {
                    throw mismatch(model, name, raw);
                }
                RealmSnapshot.Link link = (RealmSnapshot.Link) raw;
                set(field, target, link == null ? null : resolve(link.table, link.row, objects));
            } else {
                set(field, target, convert(raw, field.getType(), model, name));
            }
        }
    }

    private static Object resolve(String table, int row, Map<String, List<Object>> objects) {
        List<Object> made = objects.get(table);
        return made == null || row < 0 || row >= made.size() ? null : made.get(row);
    }

    private static IllegalStateException mismatch(Model model, String field, Object value) {
        return new IllegalStateException("The stored value of " + model.name + "." + field + " (" + value
                + ") doesn't fit the model class; a migration is needed.");
    }

    /** A stored value as the field's type; null in a primitive field gives 0 or false, as Realm's non-null fields hold. */
    private static Object convert(Object value, Class<?> type, Model model, String field) {
        if (value == null) {
            return type.isPrimitive() ? (type == boolean.class ? (Object) false : convert(0L, type, model, field)) : null;
        }
        if (type == long.class || type == Long.class) {
            if (value instanceof Number) return ((Number) value).longValue();
        } else if (type == int.class || type == Integer.class) {
            if (value instanceof Number) return ((Number) value).intValue();
        } else if (type == short.class || type == Short.class) {
            if (value instanceof Number) return ((Number) value).shortValue();
        } else if (type == byte.class || type == Byte.class) {
            if (value instanceof Number) return ((Number) value).byteValue();
        } else if (type == double.class || type == Double.class) {
            if (value instanceof Number) return ((Number) value).doubleValue();
        } else if (type == float.class || type == Float.class) {
            if (value instanceof Number) return ((Number) value).floatValue();
        } else if (type == boolean.class || type == Boolean.class) {
            if (value instanceof Boolean) return value;
        } else if (type.isInstance(value)) {
            return value;
        }
        throw mismatch(model, field, value);
    }

    private static Class<?> loadModelClass(String name) {
        ClassLoader[] loaders = {RealmStore.class.getClassLoader(), Thread.currentThread().getContextClassLoader()};
        for (ClassLoader loader : loaders) {
            try {
                Class<?> type = Class.forName(name, false, loader);
                if (isModelClass(type)) {
                    return type;
                }
            } catch (ClassNotFoundException | LinkageError ignored) {
                // try the next loader
            }
        }
        return null;
    }

    /** Writes every table (empty ones too, so their classes stay in the schema) to the file. */
    private void save() {
        RealmSnapshot snapshot = new RealmSnapshot();
        snapshot.schemaVersion = configuration.getSchemaVersion();
        IdentityHashMap<Object, Integer> index = new IdentityHashMap<>();
        for (Table table : tables.values()) {
            for (int i = 0; i < table.rows.size(); i++) {
                index.put(table.rows.get(i), i);
            }
        }
        for (Table table : tables.values()) {
            Model model = table.model;
            RealmSnapshot.Table out = new RealmSnapshot.Table(model.name);
            out.javaClass = model.type.getName();
            out.primaryKey = model.primaryKey == null ? null : model.primaryKey.getName();
            for (String name : model.fields.keySet()) {
                out.fields.put(name, model.kind(name));
            }
            for (Object row : table.rows) {
                HashMap<String, Object> values = new HashMap<>();
                for (Map.Entry<String, Field> entry : model.fields.entrySet()) {
                    String name = entry.getKey();
                    Object value = get(entry.getValue(), row);
                    if (model.links.containsKey(name)) {
                        Table target = value == null ? null : managed.get(value);
                        value = target == null ? null : new RealmSnapshot.Link(target.model.name, index.get(value));
                    } else if (model.lists.containsKey(name)) {
                        Class<?> element = model.lists.get(name);
                        if (RealmModel.class.isAssignableFrom(element)) {
                            RealmSnapshot.LinkList links = new RealmSnapshot.LinkList(model(element).name);
                            if (value != null) {
                                for (Object linked : (Collection<?>) value) {
                                    Integer i = index.get(linked);
                                    if (i != null) {
                                        links.rows.add(i);
                                    }
                                }
                            }
                            value = links;
                        } else {
                            value = value == null ? new ArrayList<>() : new ArrayList<>((Collection<?>) value);
                        }
                    } else {
                        value = copyValue(value);
                    }
                    values.put(name, value);
                }
                out.rows.add(values);
            }
            snapshot.tables.put(model.name, out);
        }
        for (RealmSnapshot.Table unread : unreadTables.values()) {
            snapshot.tables.putIfAbsent(unread.name, unread);
        }
        snapshot.write(file);
    }

    // ---------------------------------------------------------------- reflection helpers

    static Object get(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void set(Field field, Object object, Object value) {
        if (field == null || (value == null && field.getType().isPrimitive())) {
            return;
        }
        try {
            field.set(object, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object copyValue(Object value) {
        if (value instanceof Date) {
            return new Date(((Date) value).getTime());
        }
        if (value instanceof byte[]) {
            return ((byte[]) value).clone();
        }
        return value;
    }

    private static Object newInstance(Class<?> type) {
        try {
            Constructor<?> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException("Class " + type.getName()
                    + " must declare a public constructor with no arguments if it contains custom constructors.");
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            throw cause instanceof RuntimeException ? (RuntimeException) cause : new IllegalStateException(cause);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
