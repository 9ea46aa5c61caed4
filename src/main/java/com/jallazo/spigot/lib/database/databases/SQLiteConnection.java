package com.jallazo.spigot.lib.database.databases;

import com.jallazo.spigot.lib.exception.FileParseException;
import com.jallazo.spigot.lib.file.ConfigFile;
import com.jallazo.spigot.lib.file.FileParsable;
import com.jallazo.spigot.lib.hook.hooks.SQLiteHook;

import java.io.File;
import java.sql.Connection;
import java.util.Optional;

import lombok.SneakyThrows;

/**
 * Represents a connection to an SQLite database. To connect, the CSPlugin using this library has to use the
 * class {@link SQLiteHook}.
 * 
 */
public class SQLiteConnection extends SQLConnection implements FileParsable<SQLiteConnection> {

	/** The directory where the file database file is located. */
	private File directory;

	/** The name of the file database file. */
	private String filename;

	/**
	 * Creates the {@link SQLiteConnection} object with the database name, which is 'sqlite'.
	 */
	public SQLiteConnection() {
		super("sqlite");
	}

	@Override
	public Class<SQLiteConnection> getResultClass() {
		return SQLiteConnection.class;
	}

	@Override
	public int getPriority() {
		return 1000;
	}

	@Override
	public boolean isParsable(String nodePath, ConfigFile<?> file) {
		return hasFields(nodePath, file, "directory", "filename");
	}

	@Override
	@SneakyThrows
	public SQLiteConnection parseFromFile(String nodePath, ConfigFile<?> file) {
		// The id comes from the last node of the config path this connection was parsed from.
		setId(getLastNode(nodePath));

		directory = new File(file.getString(buildPath(nodePath, "directory")));
		filename = file.getString(buildPath(nodePath, "filename"));

		// A missing directory is created here. If it cannot be created, parsing stops with a
		// FileParseException, which SneakyThrows lets through undeclared.
		if (! directory.exists() && ! directory.mkdirs())
			throw new FileParseException("Unable to create directory '%s' for the SQLite database file '%s", directory,
				filename);

		// Only directory and filename are checked by isParsable; enabled is read here without that
		// check.
		setEnabled(file.getBoolean(buildPath(nodePath, "enabled")));

		return this;
	}
	
	@Override
	public String getURL() {
		
		StringBuffer buffer = new StringBuffer();
		
		// Builds the JDBC URL from the parsed fields. For example, directory "plugins/db" and
		// filename "data.db" on Unix give "jdbc:sqlite:plugins/db/data.db".
		buffer.append("jdbc:sqlite:");
		buffer.append(directory.getPath());
		buffer.append(File.separator);
		buffer.append(filename);
		
		return buffer.toString();
	}

	@Override
	public Optional<Connection> getConnection(boolean transactional) {

		// No connection can be made while the SQLite hook is not enabled.
		if (! SQLiteHook.hasBeenEnabled())
			return Optional.empty();

		// Give back the existing open connection, if available.
		Optional<Connection> connection = findOpenConnection();
		// An already open connection is reused before a new one is opened, and the transactional
		// flag is applied either way.
		return lock(connection.isPresent() ? connection : openConnection(), transactional);
	}

}
