/*
 * Empty interface with no methods, so implementing it adds no behaviour.
 */
package com.miriren.contacts.main;

public interface MarkerInterface {
	
}
