/*
 * Holds two DNS addresses read from system properties and two from DHCP, each "none" until set.
 */
package com.tencent.bible.falcon.util.info;

public class DnsInfo {
    /**
     * DNS address 1 read from the system properties.
     */
    protected String propDns1 = "none";
    protected String propDns2 = "none";
    protected String dhcpDns1 = "none";
    protected String dhcpDns2 = "none";


    /**
     * Renders propDns1,propDns2;dhcpDns1;dhcpDns2 in brackets, showing null as none; a Wi-Fi
     * result with DHCP values a and b gives [none,none;a;b].
     */
    public String toString() {

        StringBuffer sb = new StringBuffer();

        sb.append("[").append((this.propDns1 == null) ? "none" : this.propDns1)
                .append(",");
        sb.append((this.propDns2 == null) ? "none" : this.propDns2)
                .append(";");
        sb.append((this.dhcpDns1 == null) ? "none" : this.dhcpDns1)
                .append(";");
        sb.append((this.dhcpDns2 == null) ? "none" : this.dhcpDns2)
                .append("]");

        return sb.toString();
    }

    public void setPropDns1(String propDns1) {
        this.propDns1 = propDns1;
    }

    public void setPropDns2(String propDns2) {
        this.propDns2 = propDns2;
    }

    public void setDhcpDns1(String dhcpDns1) {
        this.dhcpDns1 = dhcpDns1;
    }

    public void setDhcpDns2(String dhcpDns2) {
        this.dhcpDns2 = dhcpDns2;
    }
}
