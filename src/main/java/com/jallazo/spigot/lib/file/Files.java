package com.jallazo.spigot.lib.file;

import com.jallazo.spigot.lib.CSRegistry;
import com.jallazo.spigot.lib.plugin.CSPlugin;
import com.jallazo.spigot.lib.plugin.CSPluginSetting;
import com.jallazo.spigot.lib.service.CSService;

import java.io.File;
import java.io.InputStream;
import java.util.List;

/**
 * CSService that contains all {@link ConfigFile}s.
 */
public class Files extends CSService<String, ConfigFile<?>> {
	
	/**
	 * Both are created lazily on first call of parser() or provisioners().
	 */
	private FileParser parser;
	private FileProvisioners provisioners;
	
	/**
	 * Instantiates a new files service.
	 */
	public Files() {
		super("files");
	}
	
	@Override
	protected String getHeaderMessage() {
		return "Loading Files";
	}

	@Override
	protected String getRegisterMessage(ConfigFile<?> object) {
		String id = object.getId();

		// Shows the tail of long ids. The search starts 30 characters before the end, so the shown
		// part is at least 30 characters and starts at a separator. Shorter ids, or ids with no
		// separator there, are shown whole.
		int indexOfNextSlash = id.lastIndexOf(File.separator, id.length() - 30);
		String pathOverflow = (indexOfNextSlash >= 0 ? id.substring(indexOfNextSlash, id.length()) : id);

		return String.format("Loaded and registered file '..%s'", pathOverflow);
	}
	
	/**
	 * Gets the file parser for parsing files for their contents.
	 * 
	 * @return the parser
	 */
	public FileParser parser() {
		if (parser == null) {
			parser = new FileParser();
		}
		
		return parser;
	}
	
	/**
	 * Gets the file provisioners reference for handling parsing/saving of certain file types.
	 * 
	 * @return the provisioners
	 */
	public FileProvisioners provisioners() {
		if (provisioners == null) {
			provisioners = new FileProvisioners();
		}
		
		return provisioners;
	}
	
	@Override
	public void register(ConfigFile<?> object) {
		if (object == null)
			return;

		// Loaded before registering, so a registered file always has contents. Null files from
		// createFile are ignored.
		object.loadContents();

		super.register(object);
	}
	
	/**
	 * {@link #getFile(CSPlugin, String, String) getFile(plugin, null, filename)}
	 * 
	 * @param plugin the plugin
	 * @param filename the filename
	 * @return the file
	 */
	public ConfigFile<?> getFile(CSPlugin plugin, String filename) {
		return getFile(plugin, null, filename);
	}
	
	/**
	 * {@link #getFile(CSPlugin, String, String, boolean) getFile(plugin, subDirectory, filename, true)}
	 * 
	 * @param plugin the plugin
	 * @param subDirectory the subdirectory
	 * @param filename the filename
	 * @return the file
	 */
	public ConfigFile<?> getFile(CSPlugin plugin, String subDirectory, String filename) {
		return getFile(plugin, subDirectory, filename, true);
	}
	
	/**
	 * {@link #getFile(CSPlugin, String, String, boolean) getFile(plugin, null, filename, create)}
	 * 
	 * @param plugin the plugin
	 * @param filename the filename
	 * @param create {@code true} if this should be created if it doesn't exist, else {@code false}
	 * @return the file
	 */
	public ConfigFile<?> getFile(CSPlugin plugin, String filename, boolean create) {
		return getFile(plugin, null, filename, create);
	}

	/**
	 * Gets the file with the specified file by the given name within the provided plugin. This
	 * also loads the contents of the file when this is created if it doesn't already exist in this service.
	 * 
	 * <p>
	 * The resource used when creating the file is looked up in the resources of the provided plugin. All
	 * resource paths must contain the plugin's name after {@code files/} and must be lowercase. If the
	 * specified sub directory is not null then it is placed between the plugin's name and the filename.
	 * For example, if using the plugin {@code AdvancedSpawners} your file must be stored as
	 * {@code files/advancedspawners/myfile.yml}.
	 * </p>
	 * 
	 * @param plugin       the plugin
	 * @param subDirectory the sub directory in the data location
	 * @param filename     the filename
	 * @param create       {@code true} if this should be created if it doesn't exist, else {@code false}
	 * @return the file
	 */
	public ConfigFile<?> getFile(CSPlugin plugin, String subDirectory, String filename, boolean create) {
		String parentPath = plugin.getDataFolder().getAbsolutePath();
		String filePath = filename;
		
		if (subDirectory != null) {
			parentPath += File.separator + subDirectory;
			// The resource path uses "/" for the classpath, while parentPath uses the platform
			// separator.
			filePath = subDirectory + "/" + filename;
		}
		
		// Key form is the data folder, an optional sub directory, then the filename, matching
		// Directory.
		ConfigFile<?> file = getById(parentPath + File.separator + filename);

		// With create false, an unregistered file gives null.
		if (file == null && create) {
			// Plugin "AdvancedSpawners", sub "menus", file "main.yml" gives
			// "files/advancedspawners/menus/main.yml". Backslash separators become "/".
			String resource = String.format("files/%s/%s", plugin.getName().toLowerCase(), filePath.replace(File.separator, "/"));

			file = createFile(parentPath, filename, FileHeader.generateHeader(plugin), plugin.getResource(resource));
		}

		return file;
	}

	/**
	 * Creates a new file with the provided data. The contents of the created file are gotten from
	 * the {@code cs-api} resources directory.
	 * 
	 * <p>
	 * The resource is retrieved from the {@code files/} folder and the resource filename must match the file name
	 * provided.
	 * </p>
	 * 
	 * <p>
	 * Example: If you want to create a file for {@code filename} defined as {@code myfile.yml} then inside the
	 * resources folder of the {@code cs-api} library it must be stored as {@code files/myfile.yml}
	 * </p>
	 * 
	 * @param parentPath the parent path to place the file at
	 * @param filename   the file name
	 * @return the created file
	 */
	public ConfigFile<?> createFile(String parentPath, String filename) {
		// The library's default header is used, with the resource taken from any plugin that
		// includes the library.
		return createFile(parentPath, filename, FileHeader.generateHeader(),
				CSRegistry.registry().anyPlugin(CSPluginSetting.INCLUDES_LIBRARY, true).getResource(String.format("files/%s", filename)));
	}

	/**
	 * Creates a new file with the provided data.
	 * 
	 * <p>
	 * If no provisioner is registered for the file's extension then this returns {@code null}.
	 * </p>
	 * 
	 * @param parentPath the parent path to place the file at
	 * @param filename   the file name
	 * @param header     the header
	 * @param resource   the resource stream
	 * @return the created file
	 */
	public ConfigFile<?> createFile(String parentPath, String filename, List<String> header, InputStream resource) {
		// Everything after the last dot: "a.tar.gz" gives "gz". With no dot the whole filename is
		// used as the extension.
		String extension = filename.substring(filename.lastIndexOf(".") + 1, filename.length());

		FileProvisioner<?> generator = provisioners().getById(extension);
		if (generator == null) {
			logger().warn("Unable to load '%s' as there is no provisioner registered for the extension '%s'", filename, extension);
			return null;
		}

		ConfigFile<?> file = generator.createFile(parentPath, filename, header, resource);

		// Registering loads the contents before adding the file to this service.
		register(file);

		return file;
	}
}
