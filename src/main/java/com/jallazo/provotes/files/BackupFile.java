/*
 * Binds backups/backup.yml as a DataFile and zips a given file next to itself.
 */
package com.jallazo.provotes.files;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The players' data as backed up; zipFile packs the written file into the backups folder.
 */
public class BackupFile extends DataFile {

	public static final String NAME = "backups/backup.yml";

	public BackupFile() {
		super(NAME);
	}

	public void zipFile(File source) {
		// The stamp has second resolution, so two zips made in the same second get one name and
		// the second overwrites the first.
		String stamp = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss").format(new Date());
		File zip = new File(source.getParentFile(), "backup_" + stamp + ".zip");

		try (OutputStream out = Files.newOutputStream(zip.toPath()); ZipOutputStream zipOut = new ZipOutputStream(out)) {
			zipOut.putNextEntry(new ZipEntry(source.getName()));
			Files.copy(source.toPath(), zipOut);
			zipOut.closeEntry();
		} catch (IOException e) {
			// Failures are logged, not thrown, so the caller goes on without a zip.
			plugin.getLogger().warning("Could not zip the backup: " + e.getMessage());
		}
	}
}
