// Stands in for the Realm database (see Realm.java): the form in which the stand-in store is
// written to the configuration's file (Java serialization of plain JDK values), and on which a
// migration works before the rows become model objects.
package io.realm;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.Serializable;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

final class RealmSnapshot implements Serializable {
    private static final long serialVersionUID = 1L;

    long schemaVersion;
    /** Tables by class name (the model's simple name, as Realm names its tables). */
    final LinkedHashMap<String, Table> tables = new LinkedHashMap<>();

    static final class Table implements Serializable {
        private static final long serialVersionUID = 1L;

        final String name;
        /** The model class that wrote the table; null for a table a migration created. */
        String javaClass;
        String primaryKey;
        /**
         * Field name to kind: a value type's Java name ("long", "java.lang.String", ...),
         * "object:Table" for a link, "list:Table" for a list of links, "values:type" for a list
         * of values.
         */
        final LinkedHashMap<String, String> fields = new LinkedHashMap<>();
        /** Field name to value: JDK values, Link, LinkList or an ArrayList of values. */
        final ArrayList<HashMap<String, Object>> rows = new ArrayList<>();

        Table(String name) {
            this.name = name;
        }
    }

    /** A link to row number {@code row} of table {@code table}. */
    static final class Link implements Serializable {
        private static final long serialVersionUID = 1L;
        final String table;
        final int row;

        Link(String table, int row) {
            this.table = table;
            this.row = row;
        }
    }

    /** A list of links to rows of one table. */
    static final class LinkList implements Serializable {
        private static final long serialVersionUID = 1L;
        final String table;
        final ArrayList<Integer> rows = new ArrayList<>();

        LinkList(String table) {
            this.table = table;
        }
    }

    static RealmSnapshot read(File file) {
        try (InputStream in = new FileInputStream(file);
             ObjectInputStream objects = new ObjectInputStream(in) {
                 @Override
                 protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                     try {
                         return Class.forName(desc.getName(), false, RealmSnapshot.class.getClassLoader());
                     } catch (ClassNotFoundException e) {
                         return super.resolveClass(desc);
                     }
                 }
             }) {
            return (RealmSnapshot) objects.readObject();
        } catch (IOException | ClassNotFoundException | ClassCastException e) {
            throw new IllegalStateException("Could not read the stand-in Realm file " + file + ": " + e, e);
        }
    }

    /** Writes to a temporary file first and moves it over the old one, so a failed write keeps the old data. */
    void write(File file) {
        File dir = file.getAbsoluteFile().getParentFile();
        if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
            throw new UncheckedIOException(new IOException("Cannot create the Realm directory " + dir));
        }
        File tmp = new File(dir, file.getName() + ".writing");
        try {
            try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(tmp))) {
                out.writeObject(this);
            }
            Files.move(tmp.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            throw new UncheckedIOException("Could not write the Realm file " + file, e);
        }
    }
}
