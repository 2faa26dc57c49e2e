/*
 * An empty class with no fields, constructors or methods declared.
 */
package com.ixvimex.offcsreportskharif.appPojoClasses;

public class MasterQuestions {
}
