;; Sends requests through the four proxy classes to a loopback server and prints what comes back.
;; Run from the project's root: see README.md.
(ns clj-http.core
  (:import [com.sun.net.httpserver HttpHandler HttpServer]
           [java.io FilterInputStream]
           [java.net InetSocketAddress URI]
           [org.apache.http.client.methods HttpEntityEnclosingRequestBase HttpRequestBase]
           [org.apache.http.entity StringEntity]
           [org.apache.http.impl.client HttpClients]))

;; Answers each request with the method, path and body it received.
(def server
  (doto (HttpServer/create (InetSocketAddress. "127.0.0.1" 0) 0)
    (.createContext "/" (reify HttpHandler
                          (handle [_ exchange]
                            (let [answer (.getBytes (str (.getRequestMethod exchange) " "
                                                         (.getRequestURI exchange) " "
                                                         (slurp (.getRequestBody exchange))))]
                              (.sendResponseHeaders exchange 200 (alength answer))
                              (with-open [out (.getResponseBody exchange)]
                                (.write out answer))))))
    (.start)))

(def client (HttpClients/createDefault))

(defn send-request
  "Executes request at path and reads the answer through the FilterInputStream proxy."
  [request path]
  (.setURI request (URI. (str "http://127.0.0.1:" (.getPort (.getAddress server)) path)))
  (with-open [response (.execute client request)]
    (let [closed (atom false)
          in (proxy [FilterInputStream] [(.getContent (.getEntity response))]
               (close [] (reset! closed true) (proxy-super close)))]
      (println (.getName (class request)))
      (println "  answer:" (slurp in))
      (println (.getName (class in)))
      (println "  close ran:" @closed))))

(send-request (proxy [HttpRequestBase] [] (getMethod [] "PURGE")) "/cache/item")

(send-request (doto (proxy [HttpEntityEnclosingRequestBase] [] (getMethod [] "REPORT"))
                (.setEntity (StringEntity. "report body")))
              "/reports")

(ns clj-http.multipart
  (:import [java.io ByteArrayInputStream]
           [org.apache.http.client.methods HttpPost]
           [org.apache.http.entity.mime MultipartEntityBuilder]
           [org.apache.http.entity.mime.content InputStreamBody]))

(let [data (.getBytes "file data" "UTF-8")
      part (proxy [InputStreamBody] [(ByteArrayInputStream. data) "notes.txt"]
             (getContentLength [] (alength data)))
      entity (.build (.addPart (MultipartEntityBuilder/create) "file" part))]
  (println (.getName (class part)))
  (println "  entity length:" (.getContentLength entity))
  (clj-http.core/send-request (doto (HttpPost.) (.setEntity entity)) "/upload"))

(.close clj-http.core/client)
(.stop clj-http.core/server 0)
