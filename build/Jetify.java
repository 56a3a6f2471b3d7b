/*
 * Copies a jar entry by entry. Each .class entry passes through ASM, which replaces every
 * support-library class name in it with its AndroidX name; every other entry's bytes are written
 * unchanged. The anonymous Remapper holds the name rules from MAP. ClassRemapper applies them to
 * descriptors, signatures, owners and constants while the ClassReader streams the class into a
 * ClassWriter. Entries are written in input order under their original names.
 */
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.commons.ClassRemapper;
import org.objectweb.asm.commons.Remapper;

/**
 * Rewrites a jar's references to the old Android support library onto AndroidX, as Gradle's Jetifier does for the
 * served libraries that still name it (ARouter and its route compiler, vlayout, the JiaoZi video player), in type
 * references and in string constants that name a class. Usage: Jetify in.jar out.jar
 */
public class Jetify {
    /**
     * Pairs of old and new internal names, tried in order, and the first match wins. An old name
     * that ends in "/" renames a whole package; any other old name renames one class and its
     * nested classes.
     */
    static final String[][] MAP = {
        {"android/support/annotation/", "androidx/annotation/"},
        {"android/support/v4/app/ActivityCompat", "androidx/core/app/ActivityCompat"},
        {"android/support/v4/app/ActivityOptionsCompat", "androidx/core/app/ActivityOptionsCompat"},
        {"android/support/v4/app/Fragment", "androidx/fragment/app/Fragment"},
        {"android/support/v4/util/ArrayMap", "androidx/collection/ArrayMap"},
        {"android/support/v4/util/SimpleArrayMap", "androidx/collection/SimpleArrayMap"},
        {"android/support/v4/view/PagerAdapter", "androidx/viewpager/widget/PagerAdapter"},
        {"android/support/v4/view/ViewPager", "androidx/viewpager/widget/ViewPager"},
        {"android/support/v4/view/ViewCompat", "androidx/core/view/ViewCompat"},
        {"android/support/v7/widget/LinearLayoutManager", "androidx/recyclerview/widget/LinearLayoutManager"},
        {"android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView"},
        {"android/support/v7/app/AppCompatActivity", "androidx/appcompat/app/AppCompatActivity"},
        {"android/support/v7/view/ContextThemeWrapper", "androidx/appcompat/view/ContextThemeWrapper"},
    };

    public static void main(String[] args) throws Exception {
        Remapper remapper = new Remapper() {
            @Override
            public String map(String name) {
                for (String[] m : MAP) {
                    // Example: "android/support/v4/app/Fragment$SavedState" matches the Fragment
                    // entry through the "$" test and becomes
                    // "androidx/fragment/app/Fragment$SavedState".
                    // "android/support/v4/app/FragmentActivity" passes neither test and is left as
                    // it is.
                    boolean prefix = m[0].endsWith("/") && name.startsWith(m[0]);
                    if (prefix || name.equals(m[0]) || name.startsWith(m[0] + "$")) return m[1] + name.substring(m[0].length());
                }
                return name;
            }

            @Override
            public Object mapValue(Object value) {
                // Only strings that begin with "android.support." are treated as dotted class
                // names. For example, "android.support.v4.util.ArrayMap" is turned into slash
                // form, mapped, and comes back as "androidx.collection.ArrayMap".
                if (value instanceof String && ((String) value).startsWith("android.support.")) {
                    return map(((String) value).replace('.', '/')).replace('/', '.');
                }
                // Other constants, such as Type and Handle values, get ASM's default remapping.
                return super.mapValue(value);
            }
        };
        // Needs two arguments, input first and then output; with fewer, the array access throws
        // before any file is opened.
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(args[0]));
             ZipOutputStream out = new ZipOutputStream(new FileOutputStream(args[1]))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                // Reads only to the end of the current entry, so b holds exactly that entry's
                // uncompressed bytes.
                byte[] b = in.readAllBytes();
                if (e.getName().endsWith(".class")) {
                    // Flag 0 makes ASM compute neither stack sizes nor frames. Reading with flag 0
                    // keeps the class's own frames, which the remapper renames along with
                    // everything else, and renaming does not change the size of the code.
                    ClassWriter w = new ClassWriter(0);
                    new ClassReader(b).accept(new ClassRemapper(w, remapper), 0);
                    b = w.toByteArray();
                }
                // A fresh entry carries only the name, so the output works out its own size and
                // checksum from the rewritten bytes instead of taking the input's.
                out.putNextEntry(new ZipEntry(e.getName()));
                out.write(b);
                out.closeEntry();
            }
        }
    }
}
