/*
 * Declares an empty final class with no fields or methods.
 */
package com.galtaria.bestpaygame.provider;

public final class ProviderStub {

}
