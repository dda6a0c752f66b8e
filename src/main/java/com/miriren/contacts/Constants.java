/*
 * Empty final class that declares no fields or methods.
 */
package com.miriren.contacts;

public final class Constants {
}
