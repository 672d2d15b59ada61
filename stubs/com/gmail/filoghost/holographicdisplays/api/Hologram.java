// Stand-in da API do HolographicDisplays.
package com.gmail.filoghost.holographicdisplays.api;

import com.gmail.filoghost.holographicdisplays.api.line.TextLine;

public interface Hologram {

	TextLine appendTextLine(String text);

	void delete();
}
