// Stand-in (stubs/) da API do HolographicDisplays: só o que o plugin chama.
package com.gmail.filoghost.holographicdisplays.api;

import com.gmail.filoghost.holographicdisplays.api.line.TextLine;

public interface Hologram {

	TextLine appendTextLine(String text);

	void delete();
}
