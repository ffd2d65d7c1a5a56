/*
 * Reuses About unchanged under a separate activity class.
 */
package com.velrelor.mini.activities;

public class AboutUs extends About{

}
