/*
 * Gives version-dependent parts a default supported range, from v1_7_R4 up to the last entry of
 * CompatibilityVersion.ordered().
 */
package com.jallazo.spigot.lib.compatibility;

import java.util.List;

public interface VersionDependant {

	public default CompatibilityVersion getMinVersion() {
		return CompatibilityVersion.v1_7_R4;
	};

	public default CompatibilityVersion getMaxVersion() {
		List<CompatibilityVersion> versions = CompatibilityVersion.ordered();
		return versions.get(versions.size() - 1);
	}

}
