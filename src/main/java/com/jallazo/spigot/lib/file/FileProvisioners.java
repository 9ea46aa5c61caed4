package com.jallazo.spigot.lib.file;

import com.jallazo.spigot.lib.file.provisioners.JsonProvisioner;
import com.jallazo.spigot.lib.file.provisioners.TextProvisioner;
import com.jallazo.spigot.lib.file.provisioners.YamlProvisioner;
import com.jallazo.spigot.lib.service.CSService;

import java.util.Arrays;

/**
 * Service containing all registered {@link FileProvisioner}s for handling files of various types.
 */
public class FileProvisioners extends CSService<String, FileProvisioner<?>> {

	/**
	 * Instantiates a new file provisioners service and registers the default provisioners.
	 */
	public FileProvisioners() {
		super("file-provisioners");

		// Each provisioner's id is an extension without the dot; Files.createFile looks them up by
		// that.
		register(Arrays.asList(new JsonProvisioner(), new TextProvisioner(), new YamlProvisioner()));
	}

	@Override
	protected String getHeaderMessage() {
		return "Loading File Provisioners";
	}

	@Override
	protected String getRegisterMessage(FileProvisioner<?> object) {
		return String.format("Registered provisioner to handle files with the '.%s' extension", object.getId());
	}
}
