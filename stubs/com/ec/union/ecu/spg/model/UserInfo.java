package com.ec.union.ecu.spg.model;

/**
 * Stand-in for the ad-union SDK's signed-in user (sign-in service, not rebuilt): empty.
 */
public class UserInfo {
}
