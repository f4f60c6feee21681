// Stand-in for Forge's ModContainer: one loaded mod.
package net.minecraftforge.fml;

import net.minecraftforge.forgespi.language.IModInfo;
import org.apache.maven.artifact.versioning.ArtifactVersion;
import org.apache.maven.artifact.versioning.DefaultArtifactVersion;

/**
 * Unlike Forge's abstract ModContainer, built from a full IModInfo, this stub takes just a version
 * string and answers only getVersion.
 */
public class ModContainer {
    private final IModInfo modInfo;

    public ModContainer(String version) {
        ArtifactVersion artifactVersion = new DefaultArtifactVersion(version);
        this.modInfo = () -> artifactVersion;
    }

    public IModInfo getModInfo() {
        return modInfo;
    }
}
