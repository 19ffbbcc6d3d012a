// Called by gmavenplus-plugin (phase generate-sources). Variables bound: project, session, log.
import org.apache.maven.artifact.handler.DefaultArtifactHandler

File base = project.basedir
File target = new File(project.build.directory)
def aars = project.artifacts.findAll { it.type == 'aar' }   // Maven resolution order: direct deps first
def names = [:]
aars.each { a -> names[a] = "${a.groupId}_${a.artifactId}-${a.version}".toString() }

// unpack + aapt (shell script does the work)
def cmd = ['bash', new File(base, 'aapt-res.sh').path, target.path] + aars.collect { "${names[it]}=${it.file.path}".toString() }
def proc = new ProcessBuilder(cmd.collect { it.toString() }).redirectErrorStream(true).start()
proc.inputStream.eachLine { log.info(it) }
if (proc.waitFor() != 0) throw new RuntimeException("aapt-res.sh failed (exit ${proc.exitValue()})")

// put each aar's classes.jar on the classpath in place of the .aar
def handler = new DefaultArtifactHandler('jar')
handler.addedToClasspath = true
handler.language = 'java'
aars.each { a ->
  File jar = new File(target, "aar-jars/${names[a]}.jar")
  if (jar.isFile()) { a.file = jar; a.artifactHandler = handler }
  else log.warn("no classes.jar in ${a}")
}
project.addCompileSourceRoot(new File(target, 'generated-sources/r').path)

// the files of src/main/java not yet in the build: pom.xml's main.excludes, one path a line
File mainSrc = new File(base, 'src/main/java'), inBuild = new File(target, 'main-src')
def excluded = (project.properties['main.excludes'] ?: '').readLines()*.trim().findAll { it }
        .collect { java.nio.file.FileSystems.default.getPathMatcher("glob:$it") }
inBuild.deleteDir()
mainSrc.eachFileRecurse(groovy.io.FileType.FILES) { f ->
  def rel = mainSrc.toPath().relativize(f.toPath())
  if (excluded.any { it.matches(rel) }) return
  File copy = new File(inBuild, rel.toString())
  copy.parentFile.mkdirs()
  copy.bytes = f.bytes
}
project.compileSourceRoots.remove(mainSrc.path)
project.addCompileSourceRoot(inBuild.path)
project.addCompileSourceRoot(new File(base, 'stubs').path)
