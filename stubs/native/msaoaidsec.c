/* Stand-in for the MSA OAID SDK's native library (libmsaoaidsec.so), which no registry serves: empty; the build compiles it for this machine. */
