/*
 * Declares no methods; implementing it only marks a type.
 */
package com.lanvevan.celltextview;

public interface IReMeasureableLayout {
}
