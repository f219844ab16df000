/*
 * Declares VideoState as an empty interface with no members.
 */
package com.lanvevan.appfeeds.model;

public interface VideoState {
}
