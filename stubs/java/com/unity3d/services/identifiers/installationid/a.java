// Stand-in for Unity Ads' installation-id store interface (obfuscated name "a" in the SDK): read
// and write one id.
package com.unity3d.services.identifiers.installationid;

public interface a {
    String a();

    void a(String id);
}
