package com.lanretro.itools.security;

import java.security.KeyManagementException;

/**
 * The signer set on classes the tools load for the system.
 */
public class SystemIdentity {
    /**
     * The body throws nothing; callers still have to handle KeyManagementException.
     */
    public SystemIdentity() throws KeyManagementException {
    }
}
