// Stand-in for the ADA ORM library: the base class of the classes an ObjectSet stores.
package com.desandroid.framework.ada;

public abstract class Entity {
}
