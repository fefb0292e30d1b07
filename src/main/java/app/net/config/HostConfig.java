/*
 * Supplies a host string through get, plus a host type and an alternate host.
 */
package app.net.config;

import app.net.visitor.StringSupplier;

public interface HostConfig extends StringSupplier {
    @Override
    public String get();

    public int getHostType();

    public String getAlternateHost();
}
