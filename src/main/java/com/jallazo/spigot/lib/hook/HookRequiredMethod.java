package com.jallazo.spigot.lib.hook;

/**
 * Describes a public method, found by class name and parameter types, that must exist for a hook
 * to be usable.
 */
public class HookRequiredMethod
{

    private String className;
    private String method;
    private Class<?>[] classes;

    /**
     * Creates a new {@code HookRequiredMethod} object.
     *
     * @param className the name of the class, including the package
     * @param method    the method name
     * @param classes   the parameter types
     */
    public HookRequiredMethod(String className, String method, Class<?>... classes)
    {
        this.className = className;
        this.method = method;
        this.classes = classes;
    }

    /**
     * Gets the full name of the class to check.
     *
     * @return the name of the class
     */
    public String getClassName()
    {
        return className;
    }

    /**
     * Gets the name of the method to check.
     *
     * @return the name of the method
     */
    public String getMethod()
    {
        return method;
    }

    /**
     * Whether the method exists or not.
     *
     * @return {@code true} if the method exists, {@code false} otherwise
     */
    public boolean doesMethodExist()
    {
        try
        {
            // getMethod finds only public methods, inherited ones included. Class.forName also
            // runs the class's static initializers. Errors other than the two caught ones
            // propagate.
            Class.forName(className).getMethod(method, classes);
            return true;
        }
        catch (ClassNotFoundException | NoSuchMethodException ignored)
        {
            return false;
        }
    }

    @Override
    public String toString()
    {
        // Uses simple type names, so a check on a method bar(String, int) in class org.Foo prints
        // "org.Foo.bar(String, int)".
        StringBuffer buffer = new StringBuffer();
        buffer.append(className);
        buffer.append(".");
        buffer.append(method);
        buffer.append("(");
        for (int i = 0; i < classes.length; i++)
        {
            if (i > 0)
            {
                buffer.append(", ");
            }
            buffer.append(classes[i].getSimpleName());
        }
        buffer.append(")");
        return buffer.toString();
    }
}
