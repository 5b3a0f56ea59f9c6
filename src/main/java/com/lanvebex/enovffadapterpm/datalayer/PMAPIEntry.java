/*
 * Holds the definition of one method-call parameter, as used when writing and reading call
 * packets. It stores a name, an optional class name, three optional string lists (if-dirty,
 * subscribes, required) and a flag for list parameters. Package-private setters fill it in, and
 * public getters expose it to the writer and reader code.
 */
package com.lanvebex.enovffadapterpm.datalayer;

/**
 * Represents a single parameter in a method call.
 */
public class PMAPIEntry
{

    private String    name;
    private String    className;
    private String[]  ifDirty;
    private String[]  subscribes;
    private String[]  required;
    private boolean   listParm;

    PMAPIEntry(String name)
    {
        this.name = name;
        // A null list means the parameter has no such list; PMAtomic.writeParm tests
        // getSubscribes() against null to choose what it writes.
        required = null;
        ifDirty = null;
        subscribes = null;
    }

    void setRequired(String[] required)
    {
        this.required = required;
    }

    void setIfDirty(String[] ifDirty)
    {
        this.ifDirty = ifDirty;
    }

    void setSubscribes(String[] subscribes)
    {
        this.subscribes = subscribes;
    }

    void setName(String name)
    {
        this.name = name;
    }

    void setListParm(boolean listParm)
    {
        this.listParm = listParm;
    }

    void setClassName(String className)
    {
        this.className = className;
    }

    public String getName()
    {
        return name;
    }

    /**
     * True exactly while a class name is set, so setClassName(null) makes the entry untyped again.
     */
    public boolean isTyped()
    {
        return className != null;
    }

    public String getClassName()
    {
        return className;
    }

    public String[] getRequired()
    {
        return required;
    }

    public boolean isListParm()
    {
        return listParm;
    }

    public String[] getIfDirty()
    {
        return ifDirty;
    }

    public String[] getSubscribes()
    {
        return subscribes;
    }

}
