/*
 * Checks for a newer plugin version on a separate thread. It reads the first line returned for the
 * plugin name and records it when the local version doesn't contain it. The results stay false and
 * empty until that thread finishes, and the join handler reads them.
 */
package me.fentanix.recompensadiaria.util;

import java.io.IOException;
import java.net.URL;
import java.util.Scanner;

import me.fentanix.recompensadiaria.Main;

public class Update {
	private String pluginName = "";
	private String apiUrl = "http://api.updates.example/?getVersion=";
	/**
	 * Volatile so other threads see what the check thread writes.
	 */
	private volatile boolean hasUpdate = false;
	private volatile String newVersion = "";
	
	public Update(String plugin) {
		pluginName = plugin;
	}
	
	public void update() {
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Main.plugin.debug("Checando atualizacoes...");
					
					Scanner scanner = new Scanner(new URL(apiUrl + pluginName).openStream());
					if (scanner.hasNextLine()) {
						String version = scanner.nextLine();
						
						// This is a substring test. A local "1.2.1" against a remote "1.2" counts
						// as current.
						if (!Main.plugin.getDescription().getVersion().contains(version)) {
							hasUpdate = true;
							Main.plugin.debug("Uma nova versao este disponivel!! v"+version);
							newVersion = version;
						} else {
							Main.plugin.debug("Voce esta utilizando a versao mais recente. v"+version);
						}
					} else {
						Main.plugin.debug("Nao foi possivel checar atualizacoes...");
					}
					
					scanner.close();
				} catch (IOException e) {
					Main.plugin.debug("Ocorreu um problema ao checar por novas versoes.");
				}
			}
		});
		thread.start();
	}
	
	public boolean hasUpdate() {
		return hasUpdate;
	}
	
	public String getNewVersion() {
		return newVersion;
	}
}
