// Stand-in (stubs/) da API do HolographicDisplays: só o que o plugin chama.
package com.gmail.filoghost.holographicdisplays.api.line;

public interface TextLine {
}
