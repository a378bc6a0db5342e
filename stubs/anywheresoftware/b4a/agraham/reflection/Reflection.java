// Replacement for the Reflection library: calls public methods of its Target by name.
package anywheresoftware.b4a.agraham.reflection;

public class Reflection {
    public Object Target;

    public Object RunMethod(String method) throws Exception {
        return Target.getClass().getMethod(method).invoke(Target);
    }

    /** Calls a method of two arguments, each given as text with the name of its type. */
    public Object RunMethod3(String method, String arg1, String type1, String arg2, String type2) throws Exception {
        return Target.getClass().getMethod(method, typeOf(type1), typeOf(type2))
                .invoke(Target, valueOf(arg1, type1), valueOf(arg2, type2));
    }

    /**
     * Only java.lang.float becomes a primitive here; the Reflection library also accepts other
     * primitive names such as java.lang.int.
     */
    private static Class<?> typeOf(String type) throws ClassNotFoundException {
        return type.equals("java.lang.float") ? float.class : Class.forName(type);
    }

    private static Object valueOf(String arg, String type) {
        return type.equals("java.lang.float") ? (Object) Float.parseFloat(arg) : arg;
    }
}
