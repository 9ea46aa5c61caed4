/*
 * Recursively collects a ConfigFile for each non-hidden regular file under a directory, reusing an
 * already registered file or creating and registering a new one. A missing directory gives an
 * empty set, and files with no provisioner for their extension are left out.
 */
package com.jallazo.spigot.lib.file;

import com.jallazo.spigot.lib.CSRegistry;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

public class Directory {
	
	public static Set<ConfigFile<?>> getConfigFiles(File directory, boolean load) {
		Set<ConfigFile<?>> files = new HashSet<>();

		if (!directory.exists() || !directory.isDirectory())
			return files;

		for (File f : directory.listFiles()) {
			if(f.isHidden())
				continue;

			if (f.isDirectory()) {
				files.addAll(getConfigFiles(f, load));
				continue;
			}

			// Matches the id form that Files.getFile looks files up by.
			String id = f.getParentFile().getAbsolutePath() + File.separator + f.getName();

			ConfigFile<?> file = CSRegistry.registry().files().getById(id);
			if (file == null) {
				file = CSRegistry.registry().files().createFile(f.getParentFile().getAbsolutePath(), f.getName());
			}

			if (file != null) {
				if (load) {
					file.loadContents();
				}

				files.add(file);
			}
		}
		
		return files;
	}
}
