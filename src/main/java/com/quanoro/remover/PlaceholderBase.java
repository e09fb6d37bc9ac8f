/*
 * Declares an empty abstract class with no members.
 */
package com.quanoro.remover;

public abstract class PlaceholderBase {
}
