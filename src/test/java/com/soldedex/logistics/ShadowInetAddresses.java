/*
 * Replaces InetAddresses.isNumericAddress with two patterns, so that only address literals count
 * as numeric.
 */
package com.soldedex.logistics;

import android.net.InetAddresses;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The host's part for the OSS client: Robolectric takes every host name for a numeric address,
 * and the client refuses an endpoint that is one. Only IPv4 and IPv6 literals are numeric.
 */
@Implements(InetAddresses.class)
public class ShadowInetAddresses {

    @Implementation
    protected static boolean isNumericAddress(String address) {
        // Four dot-separated groups of one to three digits count as IPv4, with no check of each
        // group's range; hex digits and dots with at least one colon count as IPv6, e.g. "::1". A
        // name like "localhost" matches neither.
        return address.matches("\\d{1,3}(\\.\\d{1,3}){3}") || address.matches("[0-9a-fA-F:.]*:[0-9a-fA-F:.]*");
    }
}
