package app.util;

import androidx.activity.ComponentActivity;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.moshi.JsonReader;

import java.lang.reflect.Type;

import org.xmlpull.v1.XmlPullParser;

/**
 * Shared helpers for building strings and reaching a fragment's activity.
 */
public class StringUtils {

    /**
     * Returns (value - base) * scale + offset.
     */
    public static float mapRange(float value, float base, float scale, float offset) {
        // Example: value 5, base 2, scale 3, offset 1 gives (5 - 2) * 3 + 1 = 10.
        return (value - base) * scale + offset;
    }
    
    /**
     * Returns a fresh builder holding value so callers can keep appending to it.
     */
    public static StringBuilder newBuilder(@NonNull String value) {
        return new StringBuilder().append(value);
    }
    

    @NonNull
    public static StringBuilder newBuilderWithInt(@NonNull String prefix, int value, @NonNull String suffix) {
        return new StringBuilder().append(prefix).append(value).append(suffix);
    }

    @NonNull
    public static StringBuilder newBuilderPair(@NonNull String first, @NonNull String second) {
        return new StringBuilder().append(first).append(second);
    }

    @NonNull
    public static StringBuilder newBuilderTriple(@NonNull String a, @NonNull String b, @NonNull String c) {
        return new StringBuilder().append(a).append(b).append(c);
    }

    /** Concatenates a string with an object's toString() representation. */
    public static String concatObject(@NonNull String prefix, @NonNull Object value) {
        // String concatenation uses String.valueOf, so a null value still yields prefix followed
        // by "null".
        return prefix + value;
    }

    /** Concatenates a string, a fragment and another string. */
    public static String concatFragment(@NonNull String prefix, @NonNull Fragment fragment, @NonNull String suffix) {
        // The fragment is rendered through its toString().
        return prefix + fragment + suffix;
    }

    /** Concatenates two strings. */
    public static String concat(@NonNull String a, @NonNull String b) {
        return a + b;
    }

    /** Concatenates three strings. */
    public static String concat3(@NonNull String a, @NonNull String b, @NonNull String c) {
        return a + b + c;
    }

    /** Concatenates a string with an integer. */
    public static String concatInt(@NonNull String prefix, int value) {
        return prefix + value;
    }

    /** Concatenates a string with a long. */
    public static String concatLong(@NonNull String prefix, long value) {
        return prefix + value;
    }

    /** Concatenates a string, an integer and another string. */
    public static String concatIntString(@NonNull String a, int b, @NonNull String c) {
        // Because a String comes first, b is appended as digits and not added: ("x", 1, "y") gives
        // "x1y".
        return a + b + c;
    }

    public static String concatIntIntString(@NonNull String a, int b, @NonNull String c, int d) {
        // Parts are joined in parameter order: ("w", 2, "h", 3) gives "w2h3".
        return a + b + c + d;
    }

    /** Concatenates a string with a type. */
    public static String concatType(@NonNull String prefix, @NonNull Type type) {
        return prefix + type;
    }

    public static String appendAndBuild(@NonNull StringBuilder builder, @NonNull String a, @NonNull String b) {
        // Appends to the caller's builder, so the result also includes any text it already held.
        return builder.append(a).append(b).toString();
    }

    /** Renders bytes for a log line as hex, e.g. {0x0A, 0xFF} gives "0AFF"; null gives "null". */
    @NonNull
    public static String bytesToString(byte[] bytes) {
        if (bytes == null) {
            return "null";
        }
        StringBuilder builder = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            builder.append(String.format(java.util.Locale.ROOT, "%02X", b & 0xFF));
        }
        return builder.toString();
    }

    public static String appendThree(@NonNull StringBuilder builder, @NonNull String a, @NonNull String b, @NonNull String c) {
        return builder.append(a).append(b).append(c).toString();
    }

    public static String appendPosition(@NonNull XmlPullParser parser, @NonNull StringBuilder builder, @NonNull String message) {
        // The parser's position description comes first, then the message.
        return builder.append(parser.getPositionDescription()).append(message).toString();
    }

    public static String appendSimpleNames(
            @NonNull Class<?> clazz,
            @NonNull StringBuilder builder,
            @NonNull String a,
            @NonNull String b
    ) {
        // The simple name appears twice: class Foo with a "[" and b "]" gives "Foo[Foo]".
        return builder.append(clazz.getSimpleName())
                .append(a)
                .append(clazz.getSimpleName())
                .append(b)
                .toString();
    }

    /** Gets the view model factory for the fragment's activity. */
    @NonNull
    public static ViewModelProvider.Factory getDefaultViewModelFactory(@NonNull Fragment fragment, @NonNull String message) {
        // requireActivity throws IllegalStateException when the fragment is not attached. The
        // factory belongs to the activity, so view models are created at activity scope.
        ComponentActivity activity = fragment.requireActivity();
        return activity.getDefaultViewModelProviderFactory();
    }

    /** Gets the view model store for the fragment's activity. */
    @NonNull
    public static ViewModelStore getViewModelStore(
            @NonNull Fragment fragment,
            @NonNull String activityMessage,
            @NonNull String storeMessage
    ) {
        // The store belongs to the activity, so its view models outlive this fragment and are
        // shared with other fragments of that activity.
        ComponentActivity activity = fragment.requireActivity();
        return activity.getViewModelStore();
    }

    /** Appends a value taken from the recycler view to a builder. */
    @NonNull
    public static String appendRecyclerText(
            @NonNull RecyclerView recyclerView,
            @NonNull StringBuilder builder
    ) {
        return builder.append(recyclerView).toString();
    }

    /** Appends two values of the given object, separated by a message, to a builder. */
    @NonNull
    public static String appendSessionInfo(
            @NonNull JsonReader reader,
            @NonNull StringBuilder builder,
            @NonNull String message
    ) throws java.io.IOException {

        return builder
                .append(reader.peek())
                .append(message)
                .append(reader.getPath())
                .toString();
    }

}
