/*
 * Empty abstract base type with no members or behavior.
 */
package com.telnolio.iot.pet.activity;

public abstract class PetActivityBase {
}
