/*
 * Declares an empty interface with no members, so implementing it adds only a type.
 */
package io.github.jalravan.timeclock.common.item;

public interface ICommonStaff {
}
