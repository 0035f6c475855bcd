/*
 * Declares an empty abstract base type with no fields or methods.
 */
package com.telnolio.iot.pet.fragment;

public abstract class PetFragmentBase  {
}
