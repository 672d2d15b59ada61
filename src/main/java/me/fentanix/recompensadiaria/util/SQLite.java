package me.fentanix.recompensadiaria.util;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;

import me.fentanix.recompensadiaria.Main;

/**
 * O arquivo database.db na pasta do plugin, com a tabela Delays (Player, Time), ambos gravados como
 * texto.
 */
public class SQLite {

	private final String url;
	
	public SQLite() {
		url = "jdbc:sqlite:" + new File(Main.plugin.getDataFolder(), "database.db").getAbsolutePath();
		try (Connection conn = getNewConnection(); Statement stmt = conn.createStatement()) {
			stmt.execute("CREATE TABLE IF NOT EXISTS Delays (Player VARCHAR(16) PRIMARY KEY, Time VARCHAR(20))");
		} catch (SQLException e) {
			e.printStackTrace();
			Main.plugin.debug("§cFalha ao criar a database.");
		}
	}
	
	public Connection getNewConnection() throws SQLException {
		return DriverManager.getConnection(url);
	}
}
