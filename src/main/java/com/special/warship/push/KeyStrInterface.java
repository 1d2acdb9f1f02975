/*
 * An empty interface: it declares no constants and no methods.
 */
package com.special.warship.push;

public interface KeyStrInterface {
}
