/*
 * An empty class, holding no fields, constructors or methods at all.
 */
package com.ixvimex.offcsreportskharif.appPojoClasses;

public class Master_Config_BeleDarshak {
}
