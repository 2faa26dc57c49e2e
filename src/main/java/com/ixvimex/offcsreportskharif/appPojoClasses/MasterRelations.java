/*
 * Declares nothing beyond the class itself, so it carries no data.
 */
package com.ixvimex.offcsreportskharif.appPojoClasses;

public class MasterRelations {
}
