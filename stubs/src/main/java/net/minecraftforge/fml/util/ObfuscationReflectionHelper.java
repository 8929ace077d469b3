// Stand-in for Forge: plain replacement, not the real code.
package net.minecraftforge.fml.util;

import java.lang.reflect.Field;

public class ObfuscationReflectionHelper {
    public static class UnableToFindFieldException extends RuntimeException {
        public UnableToFindFieldException(Exception cause) { super(cause); }
    }

    public static <T> Field findField(Class<? super T> clazz, String fieldName) {
        try {
            // Uses the name exactly as given, where Forge first remaps it to the runtime field
            // name.
            Field f = clazz.getDeclaredField(fieldName);
            f.setAccessible(true);
            return f;
        } catch (Exception e) {
            throw new UnableToFindFieldException(e);
        }
    }
}
